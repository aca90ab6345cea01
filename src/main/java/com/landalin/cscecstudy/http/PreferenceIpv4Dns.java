package com.landalin.cscecstudy.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * System DNS with the IPv4 addresses moved to the front, so connections try them first on
 * networks where IPv6 is announced but does not work. The order within each family is kept.
 */
public class PreferenceIpv4Dns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> ipv4 = new ArrayList<>();
        List<InetAddress> others = new ArrayList<>();
        for (InetAddress address : Dns.SYSTEM.lookup(hostname)) {
            if (address instanceof Inet4Address) {
                ipv4.add(address);
            } else {
                others.add(address);
            }
        }
        ipv4.addAll(others);
        return ipv4;
    }
}
