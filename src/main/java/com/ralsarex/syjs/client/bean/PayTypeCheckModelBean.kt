/*
 * Plain class with reference equality; only isChecked is mutable, defaulting to false.
 */
package com.ralsarex.syjs.client.bean

class PayTypeCheckModelBean(val icon: String, val text: String, val requestSourceType: String, var isChecked: Boolean = false)
