/*
 * Groups stateless device and formatting helpers: network, VPN and SIM checks, RAM and storage
 * totals in kilobytes, date and amount reformatting, HTML links in a TextView, and launching other
 * apps with a store fallback. No fields are kept, so the methods need no call order and each one
 * reads the system services or resources it needs from the Context or Activity it is passed. Size
 * methods return 0 when their lookup fails, and the date methods return null when parsing fails.
 */
package com.melvevia.moneyfy.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Utils.RootedCheck.RootBeer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    public boolean isNetworkAvaliable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi count, and each needs state CONNECTED; any other network type, or
        // a connecting state, gives false. A null NetworkInfo for a type is treated as not
        // connected.
        return (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                ||
                (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public long getRamSize(Context context) {
        long deveiceRAM = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // totalMem is in bytes, so dividing by 1024 gives kilobytes. If anything throws, the 0
            // set above is returned.
            long RAMAvailable = mi.totalMem / 1024;
            deveiceRAM = RAMAvailable;
        } catch (Exception e) {
        }
        return deveiceRAM;
    }

    public long getTotalRAM() {
        RandomAccessFile reader = null;
        String load = null;
        long totRam = 0;
        Pattern p = Pattern.compile("(\\d+)");
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line of /proc/meminfo is read. On Linux that is the MemTotal line, in
            // kB.
            load = reader.readLine();

            Matcher matcher = p.matcher(load);
            String value = "";
            // Keeps the last run of digits on the line, e.g. "MemTotal: 3891240 kB" gives 3891240.
            // If there are no digits, value stays "", parseLong throws, and the catch leaves
            // totRam at 0.
            while (matcher.find()) {
                value = matcher.group(1);
            }
            reader.close();
            totRam = Long.parseLong(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return totRam;   // KB
    }

    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    public long getTotalInternalMemorySize() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Total bytes are block count times block size, then divided by 1024 to give
            // kilobytes, the same unit as the RAM methods.
            long totalSize = totalBlocks * blockSize;
            long totalSizeInKB = totalSize / 1024;
            return totalSizeInKB;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getTotalExternalMemorySize() {
        long extRAM = 0;
        try {
            // When external storage is not mounted, this returns 0 rather than sizing an unusable
            // path.
            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long totalSize = totalBlocks * blockSize;
                long totalSizeInKB = totalSize / 1024;
                return totalSizeInKB;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The input is taken as a byte count and divided down at most twice, so values never go past
     * MB and the integer division drops the remainder. For example, 1500000000 becomes 1464843 KB
     * and then 1430 MB, giving "1,430 MB". Values under 1024 get no suffix.
     */
    public String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Inserts a comma before each group of three digits, working leftwards from the end. For
        // "1430" the offset starts at 1, giving "1,430", and the next offset of -2 ends the loop.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    private String returnToDecimalPlaces(long value) {
        // "#.00" always prints two decimals, e.g. 12 becomes "12.00".
        DecimalFormat twoDecimalForm = new DecimalFormat("#.00");
        return twoDecimalForm.format(value);
    }

    public boolean isVpnConnected(Context ctx) {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        List<NetworkInfo> activeNetworks = new ArrayList<>();

        // From Lollipop on, each network known to ConnectivityManager is checked. Networks that
        // are connected or still connecting count, and the result is true if any of them has type
        // VPN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = cm.getAllNetworks();
            for (Network n : allNetworks) {
                NetworkInfo ni = cm.getNetworkInfo(n);
                if (ni != null && ni.isConnectedOrConnecting()) {
                    activeNetworks.add(ni);
                }
            }

            boolean vpnInUse = false;
            for (NetworkInfo ni : activeNetworks) {
                vpnInUse |= ni.getType() == ConnectivityManager.TYPE_VPN;
            }

            return vpnInUse;
        } else {
            List<String> networkList = new ArrayList<>();
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.isUp())
                        networkList.add(networkInterface.getName());
                }
            } catch (Exception ex) {
            }

            // On older releases, a VPN is inferred from an up interface named tun0 or ppp0. If
            // listing the interfaces throws, the list stays empty and the result is false.
            return networkList.contains("tun0") || networkList.contains("ppp0");
        }
    }

    public boolean isSimAvailable(Context context) {
        boolean isAvailable = false;
        // Array List Of Emulators Name List
        String[] emulatorsNameList = context.getResources().getStringArray(R.array.nonActualDeviceSimArray);
        ArrayList<String> nonActualSimArray = new ArrayList<String>(Arrays.asList(emulatorsNameList));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierNameFromSim = tm.getNetworkOperatorName();
        String carrierNameFromNetwork = tm.getSimOperatorName();
        // Both the network operator name and the SIM operator name are checked against the
        // resource list. If either one matches, the device counts as having no SIM, whatever its
        // SIM state.
        if ((carrierNameFromSim != null && !carrierNameFromSim.isEmpty() && nonActualSimArray.contains(carrierNameFromSim))
                || (carrierNameFromNetwork != null && !carrierNameFromNetwork.isEmpty() && nonActualSimArray.contains(carrierNameFromNetwork))) {
            isAvailable = false;
        } else {
            int simState = tm.getSimState();
            // Any state other than unknown, absent, PIN/PUK required or network locked counts as a usable SIM
            if (simState != TelephonyManager.SIM_STATE_UNKNOWN
                    && simState != TelephonyManager.SIM_STATE_ABSENT
                    && simState != TelephonyManager.SIM_STATE_PIN_REQUIRED
                    && simState != TelephonyManager.SIM_STATE_PUK_REQUIRED
                    && simState != TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
                isAvailable = true;
            } else {
                // When the SIM state is unusable, a non-empty provider list from DeviceId still
                // counts as a SIM being present.
                ArrayList<String> subscriberInfoList = DeviceId.INSTANCE.getNetworkProvider(context);
                if (subscriberInfoList != null && subscriberInfoList.size() > 0) {
                    isAvailable = true;
                } else {
                    isAvailable = false;
                }
            }
        }

        return isAvailable;
    }

    public boolean isRootedDevice(Context context) {
        // A new RootBeer is created for each call, and its isRooted result is returned unchanged.
        RootBeer rootBeer = new RootBeer(context);
        return rootBeer.isRooted();
    }

    public String formatedDate(String date) {
        String formatedDate = null;
        if (date != null && !date.isEmpty()) {
            String dateFormate = null;
            // A dot means fractional seconds are present, so the pattern with .SSS is chosen. For
            // example, "2013-12-18T18:30:00" becomes "18 Dec 2013 06:30 PM". Both formats use the
            // default locale and time zone, so the clock time is not shifted.
            if (date.contains(".")) {
                dateFormate = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            } else {
                dateFormate = "yyyy-MM-dd'T'HH:mm:ss";
            }

            SimpleDateFormat inputDateFormat = new SimpleDateFormat(dateFormate); //2013-12-18T18:30:00
            SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
            try {
                Date date2 = inputDateFormat.parse(date);
                formatedDate = desiredDateFormat.format(date2);
                System.out.println(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returns null when parsing fails, but "" when the input is null or empty.
            return formatedDate;
        }
        return "";
    }

    public String formatedDateinWordMonth(String date) {
        String formatedDate = null;
        if (date != null && !date.isEmpty()) {
            String dateFormate = null;
            // The separator decides the input pattern: "/", then "-", otherwise spaces. For
            // example, "05/03/2021" becomes "05 Mar 2021". A parse failure returns null.
            if (date.contains("/")) {
                dateFormate = "dd/MM/yyyy";
            } else if (date.contains("-")) {
                dateFormate = "dd-MM-yyyy";
            } else {
                dateFormate = "dd MM yyyy";
            }

            SimpleDateFormat inputDateFormat = new SimpleDateFormat(dateFormate);
            SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy");
            try {
                Date date2 = inputDateFormat.parse(date);
                formatedDate = desiredDateFormat.format(date2);
                System.out.println(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formatedDate;
        }
        return "";
    }

    public String formatedAmount(String amount) {
        String regularAmount = "0";
        if (amount != null && !amount.isEmpty()) {
            regularAmount = amount;
            // Amounts whose fraction is one to four zeros lose it, e.g. "10.0" becomes "10". Any
            // other fraction is rounded to two places with an English locale, e.g. "7.5" becomes
            // "7.50". Input without a dot is returned as given. A non-numeric value that has a dot
            // throws NumberFormatException, which is not caught here.
            if (amount.contains(".")) {
                String split = amount.substring(amount.indexOf("."));
                if (split.equalsIgnoreCase(".0")) {
                    regularAmount = amount.replace(".0", "");
                } else if (split.equalsIgnoreCase(".00")) {
                    regularAmount = amount.replace(".00", "");
                } else if (split.equalsIgnoreCase(".000")) {
                    regularAmount = amount.replace(".000", "");
                } else if (split.equalsIgnoreCase(".0000")) {
                    regularAmount = amount.replace(".0000", "");
                } else {
                    regularAmount = String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(amount));
                }
            }
        }
        return regularAmount;
    }

    protected void makeLinkClickable(Context context, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    // A click opens the span's URL with ACTION_VIEW. If no activity can handle it,
                    // the click does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        };
        // The new span takes the original range and flags, and the URLSpan is removed so only the
        // ClickableSpan handles the tap.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public void setTextViewHTML(Context context, TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every link span Html.fromHtml produced across the whole text, so each one is
        // swapped for a ClickableSpan before the text is set.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(context, strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void openAzoraApp(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {

            // The package name comes from a string resource. A null launch intent, meaning nothing
            // launchable was found, is turned into NameNotFoundException so the same catch opens
            // the install link.
            Intent launchIntent = pm.getLaunchIntentForPackage(activity.getResources().getString(R.string.azora_package));
            if (launchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }

            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException e) {

            //if the app is not installed , open market to install
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(activity.getResources().getString(R.string.azora_install_link)));
            // The market intent has no catch of its own, so an ActivityNotFoundException here
            // reaches the caller.
            activity.startActivity(marketIntent);

        }
    }

    public void openNewsApp(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        String appPackage = activity.getResources().getString(R.string.news_package);
        try {

            // There are three tries in order: the package's launch intent, then an explicit
            // component named from the package plus ".Splash.WelcomeActivity", and finally the
            // install link from resources.
            Intent launchIntent = pm.getLaunchIntentForPackage(appPackage);
            if (launchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }

            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.setComponent(new ComponentName(appPackage, appPackage + ".Splash.WelcomeActivity"));
                activity.startActivity(launchIntent);
            } catch (ActivityNotFoundException ae) {
                //if the app is not installed , open market to install
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(activity.getResources().getString(R.string.news_install_link)));
                activity.startActivity(marketIntent);
            }
        }
    }

}
