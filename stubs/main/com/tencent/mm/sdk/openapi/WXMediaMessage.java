// Stand-in for the WeChat SDK's WXMediaMessage: what is shared, with its title, description and
// thumbnail.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
