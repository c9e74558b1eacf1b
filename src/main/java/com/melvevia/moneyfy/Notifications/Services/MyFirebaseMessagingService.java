/*
 * Turns Firebase Cloud Messaging data payloads into system notifications, spoken alerts, stored
 * session values or in-process broadcasts, and sends refreshed push tokens to the backend.
 * onMessageReceived reads string fields from the data map and derives a notification id from
 * "Key". It then routes on "Type": login messages only update preferences, and franchisee QR
 * messages become a payment request with Pay and Decline actions. Other typed messages get a
 * big-text notification that is also read aloud. Untyped messages get a custom image layout,
 * either straight away or after a background retry, followed by a local broadcast. The preferences
 * field is reassigned at the start of each Firebase callback, and mTextToSpeech is replaced by
 * every sayText call and released in onDestroy.
 */
package com.melvevia.moneyfy.Notifications.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.moneyfy.Api.Object.NotificationList;
import com.melvevia.moneyfy.Api.Response.BasicResponse;
import com.melvevia.moneyfy.ApiHit.ApiClient;
import com.melvevia.moneyfy.ApiHit.EndPointInterface;
import com.melvevia.moneyfy.Dashboard.QRScan.Activity.ConfirmationPayActivity;
import com.melvevia.moneyfy.HelpCenter.Activity.MsgListActivity;
import com.melvevia.moneyfy.Initiation.SplashActivity;
import com.melvevia.moneyfy.Notifications.Activity.NotificationDetailActivity;
import com.melvevia.moneyfy.Notifications.Receiver.NotifyBroadcastReceiver;
import com.melvevia.moneyfy.R;
import com.melvevia.moneyfy.Recharge.Activity.RechargeReportActivity;
import com.melvevia.moneyfy.Utils.AppPreferences;
import com.melvevia.moneyfy.Utils.NativeUtil;
import com.melvevia.moneyfy.Utils.Utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Recreated at the start of onNewToken and onMessageReceived rather than once per service
     * instance; UpdateKey receives it as a parameter.
     */
    private AppPreferences preferences;
    /**
     * Written and read only inside the untyped branch of onMessageReceived, holding the image from
     * the synchronous download attempt.
     */
    Bitmap bitmap;
    /**
     * Engine from the most recent sayText call, kept so that the next call or onDestroy can shut
     * it down.
     */
    private TextToSpeech mTextToSpeech;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        preferences = new AppPreferences(this);
        // The token is always stored, but it goes to the server only when the is_login preference
        // is exactly 1; otherwise the stored copy is all that is kept.
        preferences.set(getString(R.string.notify_key), s);
        if (preferences.getInt(getString(R.string.is_login)) == 1) {
            UpdateKey(preferences, s);
        }
        Log.d(TAG, "Refreshed token: " + s);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
        }
        if (remoteMessage.getNotification() != null) {
        }
        preferences = new AppPreferences(this);

        // Map.get returns null for any key missing from the payload, so every one of these locals
        // may be null.
        String message = remoteMessage.getData().get("Message");
        String image = remoteMessage.getData().get("Image");
        String url = remoteMessage.getData().get("Url");
        String title = remoteMessage.getData().get("Title");
        String key = remoteMessage.getData().get("Key");
        String postDate = remoteMessage.getData().get("PostDate");
        String type = remoteMessage.getData().get("Type");
        String linkName = remoteMessage.getData().get("LinkName");

        String sessionId = remoteMessage.getData().get("SessionId");
        String isValidate = remoteMessage.getData().get("IsValidate");
        String userId = remoteMessage.getData().get("UserId");
        String appKey = remoteMessage.getData().get("AppKey");
        String newSessionKey = remoteMessage.getData().get("NewSessionKey");
        int ID;
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing Key also lands in the catch. Example: Key "42" gives ID 42, which is posted
        // as 44 by showNotification and as 43 by sendNotification.
        try {
            ID = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            // No numeric key in the payload, pick a random notification id
            ID = new Random().nextInt(101);
        }
        // Type is compared case-insensitively. The login branch posts nothing, and each stored
        // value changes only when the payload carries a non-empty one.
        if (type != null && !type.isEmpty() && type.equalsIgnoreCase("Login_Notification")) {
            if (appKey != null && !appKey.isEmpty()) {
                preferences.set(getString(R.string.recharge_app_key), appKey);
            }
            if (newSessionKey != null && !newSessionKey.isEmpty()) {
                new NativeUtil().setSession(preferences, newSessionKey);
            }
        } else if (type != null && !type.isEmpty() && type.equalsIgnoreCase("Moneyfy_FranchiseeQRcode_Notification")) {
            // The whole data map is handed over, because the payment path re-serialises it as JSON
            // and forwards that text.
            sendNotification(ID, remoteMessage.getData());
        } else if (type != null && !type.isEmpty()) {
            // Concatenating with "" turns a null message or title into the text "null". Example: a
            // payload without Message shows and speaks "null".
            showNotification("" + message, "" + title, type, linkName, ID);
        } else {
            // Untyped messages first raise the notification_update_require flag. The image is then
            // fetched synchronously on this thread, and only a failed fetch falls back to the
            // AsyncTask retry.
            preferences.set(getString(R.string.notification_update_require), true);
            bitmap = getBitmapfromUrl(image);
            if (bitmap != null) {
                showNotification(message, image, type, linkName, bitmap, url, title, ID);
            } else {
                // ID is assigned in both the try and the catch, so it is not effectively final;
                // the anonymous Runnable needs this final copy.
                final int finalId = ID;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        new generatePictureStyleNotification(message, image, url, title, key, postDate, type, linkName, finalId).execute();
                    }
                };
                // Posting to the main looper makes execute() run from the main thread, so
                // onPostExecute is delivered there as well.
                mainHandler.post(myRunnable);
            }
            // Sent right after either path, so on the retry path the broadcast can arrive before
            // the notification is posted.
            sendBrodcast();
        }
    }


    /**
     * Chooses the tap target from type and falls back to SplashActivity for unrecognised types.
     * Recharge opens RechargeReportActivity, and SentBox or OutBox open MsgListActivity with a
     * title and an IS_INBOX flag. The channel id is the bare package name, the same one
     * sendNotification uses.
     */
    private void showNotification(String body, String title, String type, String link, int id) {

        String CHANNEL_ID = getPackageName();
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        if (type.equalsIgnoreCase("Recharge_Notification")) {
            notificationIntent = new Intent(this, RechargeReportActivity.class);
        } else if (type.equalsIgnoreCase("SentBox_Notification")) {
            notificationIntent = new Intent(this, MsgListActivity.class).putExtra("Title", "Inbox").putExtra("IS_INBOX", true);
        } else if (type.equalsIgnoreCase("OutBox_Notification")) {
            notificationIntent = new Intent(this, MsgListActivity.class).putExtra("Title", "Outbox").putExtra("IS_INBOX", false);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code matches the notification id (id+2), so pending intents for different
        // ids stay distinct. FLAG_ONE_SHOT lets each one fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id + 2, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.app_icon_notification)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body)
                                .setBigContentTitle(title)
                                .setSummaryText(title))
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setContentText(body)
                        .setTicker(body)
                        .setSound(soundUri)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setGroup(getPackageName() + "." + type)
                        .setChannelId(getPackageName())
                        .setGroupSummary(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on. Re-creating an existing channel id updates just
        // its name and description, so the sound, lights and vibration chosen at first creation
        // are kept, while the description follows the latest type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    getPackageName() + " Service",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(type);
            channel.enableLights(true);
            channel.setVibrationPattern(new long[]{1000, 1000, 1000});
            channel.enableVibration(true);
            channel.setSound(soundUri, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(id + 2, notificationBuilder.build());
        // Speaks the same body text shown in the notification; a new call interrupts speech that
        // has not finished.
        sayText(this, body);
    }

    /**
     * A new TextToSpeech engine is created on every call and the previous one is shut down. Speech
     * starts only after asynchronous init succeeds: Indian English, rate 0.65, and QUEUE_FLUSH
     * drops anything still queued.
     */
    public void sayText(Context context, String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // A one-element array lets the init listener reach the engine built by the same
        // expression; the null check covers a callback that arrives before the assignment.
        final TextToSpeech[] engine = new TextToSpeech[1];
        engine[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                try {
                    if (engine[0] != null && i == TextToSpeech.SUCCESS) {
                        engine[0].setSpeechRate((float) 0.65);
                        engine[0].setLanguage(new Locale("en", "IN"));
                        // The four-argument speak exists from API 21; older devices use the
                        // three-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            engine[0].speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                        } else {
                            engine[0].speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                } catch (Exception e) {
                    System.out.print("Error handling TextToSpeech GCM notification " + e.getMessage());
                }
            }
        });
        // Replacing the field makes the next sayText or onDestroy shut this engine down, which
        // also stops any speech it still has pending.
        mTextToSpeech = engine[0];
    }

    @Override
    public void onDestroy() {
        // Shut down before super so the speech engine is released together with the service.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }


    /**
     * Builds custom collapsed and expanded layouts on a separate channel (package name plus
     * "BroadCast"). With a bitmap, the remote image and app icon are shown and the default icon
     * hidden; without one, only the default icon is shown. Tapping opens
     * NotificationDetailActivity with the message data.
     */
    private void showNotification(String body, String image, String type, String link, Bitmap bitmap, String url, String title, int id) {

        String CHANNEL_ID = getPackageName() + "BroadCast";
        String CHANNEL_NAME = getString(R.string.app_name) + "BroadCast";

        RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.custom_notification_small);
        if (bitmap != null) {
            collapsedView.setImageViewBitmap(R.id.image, bitmap);
            collapsedView.setImageViewResource(R.id.app_icon, R.mipmap.app_icon_square);
            collapsedView.setViewVisibility(R.id.image, View.VISIBLE);
            collapsedView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            collapsedView.setViewVisibility(R.id.image_default, View.GONE);
        } else {
            collapsedView.setImageViewResource(R.id.image_default, R.mipmap.app_icon_square);
            collapsedView.setViewVisibility(R.id.image, View.GONE);
            collapsedView.setViewVisibility(R.id.app_icon, View.GONE);
            collapsedView.setViewVisibility(R.id.image_default, View.VISIBLE);
        }

        // The device's current time, formatted to show the time only, replaces the payload's
        // PostDate. It is used both on screen and in the NotificationList passed to the detail
        // screen.
        String postTime = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME);

        collapsedView.setTextViewText(R.id.title, title);
        collapsedView.setTextViewText(R.id.time, postTime);
        collapsedView.setTextViewText(R.id.text, body);

        // The expanded layout also carries a large image and a second body field. It is attached
        // only when a bitmap exists, so imageless notifications have no expanded form.
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.custom_notification_big);
        if (bitmap != null) {
            expandedView.setImageViewBitmap(R.id.image, bitmap);
            expandedView.setImageViewBitmap(R.id.image_big, bitmap);
            expandedView.setImageViewResource(R.id.app_icon, R.mipmap.app_icon_square);
            expandedView.setViewVisibility(R.id.image, View.VISIBLE);
            expandedView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            expandedView.setViewVisibility(R.id.image_default, View.GONE);
        } else {
            expandedView.setImageViewResource(R.id.image_default, R.mipmap.app_icon_square);
            expandedView.setViewVisibility(R.id.image, View.GONE);
            expandedView.setViewVisibility(R.id.app_icon, View.GONE);
            expandedView.setViewVisibility(R.id.image_default, View.VISIBLE);
        }

        expandedView.setTextViewText(R.id.time, DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME));
        expandedView.setTextViewText(R.id.title, title);
        expandedView.setTextViewText(R.id.text, body);
        expandedView.setTextViewText(R.id.textBig, body);


        Intent notificationIntent = new Intent(this, NotificationDetailActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("ActionLink",url);
        NotificationList list = new NotificationList();
        list.setMessage(body);
        list.setRead(true);
        list.setTitle(title);
        list.setPostDate(postTime);
        list.setUrl(url);
        list.setLinkName(link);
        list.setImage(image);
        // The list id is the raw id, not the posted one. Example: id 42 gives list id "42" while
        // the notification is posted as 44.
        list.setId("" + id);
        list.setType(type);
        notificationIntent.putExtra("NotificationData", list);
        // The request code and FLAG_ONE_SHOT match the simple-notification path, so an id shared
        // by both paths yields the same request code.
        PendingIntent intent = PendingIntent.getActivity(this, id + 2, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon_notification)
                .setCustomContentView(collapsedView)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setGroup(getPackageName() + "." + "Notification")
                .setChannelId(CHANNEL_ID)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroupSummary(true)
                .setContentIntent(intent);
        if (bitmap != null) {
            builder.setCustomBigContentView(expandedView);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the name and importance are set here; sound and vibration come from the builder
            // calls above.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id + 2, builder.build());
    }



    /**
     * Retries the image download off the main thread and then posts the image notification with
     * whatever bitmap it obtained.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        private String message, image, url, title, type, link, key, postDate;
        private int notification_id = 1;

        public generatePictureStyleNotification(String message, String image, String url, String title, String key, String postdate, String type, String link, int id) {
            super();
            this.url = url;
            // The constructor always replaces the default of 1 with the caller's id.
            this.notification_id = id;
            this.message = message;
            this.image = image;
            this.title = title;
            this.link = link;
            this.key = key;
            this.postDate = postdate;
            this.type = type;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = getBitmapfromUrl(image);
            if (bitmap != null) {
                return bitmap;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. A null result still posts a notification, using the
            // default-icon layout with no expanded view.
            super.onPostExecute(result);
            showNotification(message, image, type, link, result, url, title, notification_id);
        }
    }

    /**
     * Blocks the calling thread while connecting and decoding. Any exception returns null,
     * including the one new URL throws for a null or malformed string. decodeStream can also
     * return null for data it cannot decode. The finally block closes the stream and disconnects
     * on both success and failure.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reaches only receivers registered through LocalBroadcastManager inside this app process,
     * under the "notification_detect" action.
     */
    private void sendBrodcast() {
        Intent intent = new Intent("notification_detect");
        intent.putExtra("message", "Update Notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The first argument joins stringKey, the deviceId, user_id and session_id preferences with a
     * (char) 160 separator. The stored password and the new token follow as separate arguments.
     * The call is asynchronous: the response body is read and discarded, and both failures and
     * setup exceptions are swallowed, so the outcome is never observed.
     */
    void UpdateKey(AppPreferences preferences, String key) {
        try {
            EndPointInterface anInterface = ApiClient.getClient().create(EndPointInterface.class);
            anInterface.KeyUpdateMoneyfy(new NativeUtil().stringKey() + String.valueOf((char) 160) +
                    preferences.get(getString(R.string.deviceId)) +
                    String.valueOf((char) 160) + preferences.get(getString(R.string.user_id)) +
                    String.valueOf((char) 160) + preferences.get(getString(R.string.session_id)), preferences.get(getString(R.string.user_password)), key).enqueue(new Callback<BasicResponse>() {
                @Override
                public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                    try {
                        if (response != null) {
                            response.body();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFailure(Call<BasicResponse> call, Throwable t) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only on a non-empty payload whose JSON, with spaces removed, contains
     * "Projecttype":"roundpay". Example:
     * {"Projecttype":"roundpay","Franchiseename":"A","Amount":"100"} is broadcast in-process and
     * shown as a request to pay A the formatted amount.
     */
    private void sendNotification(int ID, Map<String, String> payload) {
        if (payload != null && !payload.isEmpty()) {
            String payloadString = new Gson().toJson(payload);
            Utility utility = new Utility();
            // Removing spaces lets a spaced key-value pair match, but the match is still
            // case-sensitive on both the key and the value.
            if (payloadString.replaceAll(" ", "").contains("\"Projecttype\":\"roundpay\"")) {
                if (new JsonParser().parse(payloadString).isJsonObject()) {
                    // Listeners inside the app receive the same DATA, notificationId and TYPE
                    // extras as the Pay intent below.
                    Intent intent = new Intent("New_Payment_Notification_Detect");
                    intent.putExtra("DATA", payloadString);
                    intent.putExtra("notificationId", (ID + 1));
                    intent.putExtra("TYPE", "R");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    JsonParser jsonParserObject = new JsonParser();
                    JsonObject pushObject = jsonParserObject.parse(payloadString).getAsJsonObject();
                    String name = pushObject.get("Franchiseename").getAsString();
                    String amount = pushObject.get("Amount").getAsString();

                    Intent notificationIntent = new Intent(this, ConfirmationPayActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.putExtra("DATA", payloadString);
                    notificationIntent.putExtra("notificationId", (ID + 1));
                    notificationIntent.putExtra("TYPE", "R");
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
                    // request code, so a repeated ID carries fresh extras. The tap action and the
                    // Pay button share this intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, (ID + 1), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                    Intent cancelReceive = new Intent(this, NotifyBroadcastReceiver.class);
                    cancelReceive.putExtra("notificationId", (ID + 1));
                    cancelReceive.putExtra("IsCancel", true);
                    // This uses the same request code as the Pay intent but does not clash,
                    // because broadcast and activity pending intents are matched separately.
                    PendingIntent pendingCancelReceive= PendingIntent.getBroadcast(this, (ID + 1),
                            cancelReceive, PendingIntent.FLAG_CANCEL_CURRENT);

                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    String CHANNEL_ID = getPackageName();

                    // The request sentence appears three times, as summary, big text and content
                    // text, with the amount passed through Utility.formatedAmount and prefixed by
                    // the rupee sign. Auto-cancel dismisses the notification on tap, but the
                    // action buttons do not.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.mipmap.app_icon_notification).setAutoCancel(true).setContentTitle("Payment Request").setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle("Payment Request").setSummaryText(name + " has requested money from you on Moneyfy. On approving the request, " + "\u20B9 " + utility.formatedAmount("" + amount) + " will be debited from your Moneyfy account.").bigText(name + " has requested money from you on Moneyfy. On approving the request, " + "\u20B9 " + utility.formatedAmount("" + amount) + " will be debited from your Moneyfy account.")).setContentText(name + " has requested money from you on Moneyfy. On approving the request, " + "\u20B9 " + utility.formatedAmount("" + amount) + " will be debited from your Moneyfy account.").setSound(soundUri).setGroup(getPackageName() + "." + "Notification").setChannelId(getPackageName()).setGroupSummary(true).addAction(0, "Pay", pendingIntent).addAction(0, "Decline", pendingCancelReceive).setContentIntent(pendingIntent);


                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = null;
                        // This uses the same channel id as the simple showNotification path but
                        // with the app name, so whichever path runs last sets the channel's
                        // displayed name.
                        channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // Posted as ID+1 rather than ID+2. Example: Key 42 gives 43 here and 44 on the
                    // typed path, so the two kinds never overwrite each other.
                    notificationManager.notify((ID + 1), notificationBuilder.build());
                }
            }
        }
    }

}
