package com.sysavan.atl.atland;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tells numeric addresses (android.net.InetAddresses.isNumericAddress) as Android does: only
 * address literals. Robolectric's own shadow looks names up, so "localhost" counts as numeric
 * there, and the OSS SDK would then send to a host name endpoint as to an IP one.
 */
@Implements(className = "libcore.net.InetAddressUtils", minSdk = 29, isInAndroidSdk = false)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // An IPv6 literal has colons; an IPv4 one only digits and dots.
        if (address == null || !(address.contains(":") || address.matches("[0-9.]+"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
