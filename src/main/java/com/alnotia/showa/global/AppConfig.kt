package com.alnotia.showa.global

/**
 * Server addresses. They all sit under one host, the system property "showa.server"
 * (default: the stand-in server on this machine's loopback, port 18080).
 */
object AppConfig {
    @JvmField val SERVER_HOST: String = System.getProperty("showa.server") ?: "http://127.0.0.1:18080"
    @JvmField val RETRO_BASIC_URL = "$SERVER_HOST/app/"
    @JvmField val SCRIPT_REG_FCM = "$SERVER_HOST/app/reg_fcm.php"
    @JvmField val SOUND_CLOUD_URL = "$SERVER_HOST/sc/"
    @JvmField val XW_INTERGRATION_ADS_URL = "$SERVER_HOST/ads/"
}
