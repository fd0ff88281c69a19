/*
 * Stand-in for ShareSDK (not served by any registry): app data carried by a WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
