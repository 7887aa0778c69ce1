package com.qiyukf.unicorn.ysfkit.unicorn.protocol;

import com.qiyukf.unicorn.ysfkit.unicorn.model.CompanySettingResponse;
import com.qiyukf.unicorn.ysfkit.unicorn.model.CustomEmojiUrlToTextEntry;

import java.util.List;

/**
 * Stand-in for the customer-service kit's HTTP client to the service. The service is a plain
 * stand-in with no server: there are no company settings or custom emoji to fetch, so both give
 * null and the kit keeps its defaults.
 */
public class YSFClient {

    public static CompanySettingResponse getCompanySetting() {
        return null;
    }

    public static List<CustomEmojiUrlToTextEntry> getCustomEmojiToTextMappingList() {
        return null;
    }
}
