// Stand-in for Qiniu's happy-dns DnsManager: answers a host's addresses from the system resolver.
// ImageDownloader only holds one (never set), so it falls back on the system lookup itself.
package com.qiniu.android.dns;

import java.io.IOException;
import java.net.InetAddress;

public class DnsManager {
    public String[] query(String host) throws IOException {
        InetAddress[] addresses = InetAddress.getAllByName(host);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        return ips;
    }
}
