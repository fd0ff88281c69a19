/*
 * Stand-in for ShareSDK (not served by any registry): a message WeChat hands to the app, with its
 * media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /**
     * The kind of media a message carries (e.g. WXAppExtendObject).
     */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
