package com.ralsarex.syjs.client.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent of the app's screens. It declares no members: subclasses declare their own
 * mViewBinding, viewModel, initView() and so on without `override`.
 */
open class BaseActivity : AppCompatActivity()
