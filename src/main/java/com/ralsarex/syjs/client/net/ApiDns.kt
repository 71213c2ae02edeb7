package com.ralsarex.syjs.client.net

import java.net.InetAddress
import okhttp3.Dns

/** Host lookup for the API clients: the system resolver. */
class ApiDns : Dns {
    /**
     * Every lookup goes to Dns.SYSTEM; an unknown host throws UnknownHostException from there.
     */
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
