/*
 * Network lookups. The device's configured DNS servers are read through the hidden
 * SystemProperties class by reflection, and a host name is resolved to one or all of its textual
 * IP addresses with InetAddress. Every method catches its exceptions and reports failure as an
 * empty list or null.
 */
package app.proto;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsUtils {

    /**
     * use reflect to get dns server of current network
     */
    public static List<String> getDnsServers() {
        List<String> dnsServerList = new ArrayList<String>();
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            // Keys are read in order, and null, empty and repeated values are skipped, so the list
            // keeps first-seen order. A reflection failure keeps whatever was collected before it.
            String[] dnsKeys = {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            for (String key : dnsKeys) {
                String dnsServer = (String) method.invoke(null, key);
                if (dnsServer != null && !"".equals(dnsServer) && !dnsServerList.contains(dnsServer)) {
                    dnsServerList.add(dnsServer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dnsServerList;
    }

    /**
     * @return first address
     */
    public static String resolveHostAddress(String networkName) {
        if (TextUtils.isEmpty(networkName)) {
            return null;
        }
        String ipAddress = null;
        try {
            // May perform a blocking DNS query. An unknown host lands in the catch and yields
            // null.
            InetAddress address = InetAddress.getByName(networkName);
            if (address != null) {
                ipAddress = address.getHostAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    public static String[] resolveAllHostAddresses(String networkName) {
        if (TextUtils.isEmpty(networkName)) {
            return null;
        }
        String[] ipAddresses = null;
        try {
            // Addresses are converted in the order InetAddress returns them. A failed lookup
            // leaves the result null rather than an empty array.
            InetAddress[] addresses = InetAddress.getAllByName(networkName);
            if (!CollectionUtils.isEmptyArray(addresses)) {
                ipAddresses = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    ipAddresses[i] = addresses[i].getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddresses;
    }
}
