package com.netease.nimlib.sdk.mixpush;

/** Stand-in for the NetEase IM SDK's vendor push certificates (kept, never used: no push here). */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String vivoCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
}
