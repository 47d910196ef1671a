/*
 * Shares a photo file with a text message when a network is available, and otherwise shows a short
 * toast. The message is made of two string resources and is handed, with the file, to a
 * Twitt_Sharing built from the two key constants.
 */
package com.zalrera.photocutpaste.utils.twitter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zalrera.photocutpaste.R;
import com.zalrera.photocutpaste.utils.NetworkUtil;

import java.io.File;

public class MyTwitter {
    public final static String consumer_key="YOUR_TWITTER_CONSUMER_KEY";
    public final static String secret_key="YOUR_TWITTER_CONSUMER_SECRET";
    String string_img_url = null;
    String string_msg = null;

    public static void onClickTwitt(Activity context, File photoFile) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            Twitt_Sharing twitt = new Twitt_Sharing(context, MyTwitter.consumer_key, MyTwitter.secret_key);
            // The two resources are joined with no separator, so any space between the text and
            // the link must be inside the resource strings.
            String string_msg = context.getString(R.string.twitt)
                    + context.getString(R.string.link_app);

            twitt.shareToTwitter(string_msg, photoFile);
        } else {
            showToast(context.getString(R.string.network_failed), context);
        }

    }

    private static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
