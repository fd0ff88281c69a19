/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): its picture message, as the
 * app's DefaultInputProvider sends a picture picked on the device. Encoded as UTF-8 JSON with the
 * picture's local uri.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class ImageMessage extends MessageContent {

    private final Uri localUri;

    public ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("localUri", localUri == null ? null : localUri.toString());
            return json.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {

        @Override
        public ImageMessage createFromParcel(Parcel source) {
            String uri = com.sea_monster.common.b_2.readFromParcel(source);
            return new ImageMessage(uri == null ? null : Uri.parse(uri));
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        com.sea_monster.common.b_2.writeToParcel(parcel, localUri == null ? null : localUri.toString());
    }
}
