/*
 * Handles one request from the web page's script: the JSON envelope is parsed, and its key picks a
 * branch. Getter keys answer at once through buildParams and callJs, sending back the request's
 * key and timeStamp. Other keys open a native screen, popup or picker, or start a permission or
 * activity-result launcher whose callback elsewhere finishes the work. Before launching, those
 * branches store the parsed payload and timeStamp in fields of the receiver, so the callback can
 * read them. The envelope's data is untyped, so each branch turns it back into JSON and parses it
 * into its own bean class. An unknown key matches no branch, and nothing happens.
 */
package com.galdarix.haibian.ui.culture

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.elvishew.xlog.XLog
import com.galdarix.dcmsdk.data.model.CommonDataBean
import com.galdarix.dcmsdk.data.model.EnvironmentBean
import com.galdarix.dcmsdk.data.model.FeedbackBean
import com.galdarix.dcmsdk.data.model.FilePreviewBean
import com.galdarix.dcmsdk.data.model.Js2AndroidParamsBean
import com.galdarix.dcmsdk.data.model.LanguageBean
import com.galdarix.dcmsdk.data.model.LiveBean
import com.galdarix.dcmsdk.data.model.MainTabBean
import com.galdarix.dcmsdk.data.model.NewContainerBean
import com.galdarix.dcmsdk.data.model.PicPreviewBean
import com.galdarix.dcmsdk.data.model.PicSaveBean
import com.galdarix.dcmsdk.data.model.PushBusinessCardBean
import com.galdarix.dcmsdk.data.model.SelectComponentBean
import com.galdarix.dcmsdk.data.model.SelectComponentBean2
import com.galdarix.dcmsdk.data.model.SelectMediaBean
import com.galdarix.dcmsdk.data.model.ShareBean
import com.galdarix.dcmsdk.data.model.TokenBean
import com.galdarix.dcmsdk.data.model.UploadMediaBean
import com.galdarix.dcmsdk.data.model.VersionBean
import com.galdarix.dcmsdk.data.model.VideoPreviewBean
import com.galdarix.dcmsdk.data.model.WebHeadBean
import com.galdarix.dcmsdk.util.JsonUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.PlayerActivity
import com.galdarix.haibian.ui.addressbook.UserInfoActivity
import com.galdarix.haibian.ui.main.MainActivity
import com.galdarix.haibian.ui.mine.FeedBackActivity
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2
import com.galdarix.haibian.widget.SharePopWindow
import com.galdarix.haibian.wxapi.ShareResultConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.tencent.mmkv.MMKV

/**
 * Written as an extension of AndroidInterface so each branch can use its fragment, jsListener,
 * launchers and stored fields directly. The fragment must still be attached, because most branches
 * call requireContext or requireActivity.
 */
internal fun AndroidInterface.handleNativeCall(inputParams: String) {
    XLog.v("js返回：${inputParams}")
    val js2AndroidParamsBean = JsonUtils.json2Class(inputParams, Js2AndroidParamsBean::class.java)
    // Only the getToken, getEnvironment, getLanguage and getVersion branches fill and send this
    // bean; every other branch ignores it.
    val commonDataBean = CommonDataBean<Any>()
    when (js2AndroidParamsBean.key) {
        "getToken" -> {
            //向js回传token数据
            commonDataBean.code = "0"
            // The empty-string default means the reply always carries a TokenBean, even when no
            // token has been saved; the page then gets an empty token rather than no reply.
            val token = MMKV.defaultMMKV().getString("user_token", "")
            commonDataBean.data = TokenBean(token)
            // The reply repeats the request's key and timeStamp, so the page can match it to the
            // call that is waiting for it.
            val params = buildParams(
                js2AndroidParamsBean.key,
                js2AndroidParamsBean.timeStamp,
                commonDataBean
            )
            callJs(params)
        }
        "getEnvironment" -> {
            //向js回传环境变量数据
            commonDataBean.code = "0"
            //判断是否是正式环境
            if (TextUtils.equals("dcm", "dcm") || TextUtils.equals("dcm", "dcmPre")) {
                //正式环境
                commonDataBean.data = EnvironmentBean("product")
            } else {
                commonDataBean.data = EnvironmentBean("test")
            }
            val params = buildParams(
                js2AndroidParamsBean.key,
                js2AndroidParamsBean.timeStamp,
                commonDataBean
            )
            callJs(params)
        }
        "getLanguage" -> {
            //向js回传语言数据
            commonDataBean.code = "0"
            // The language is a fixed literal, whatever the device locale is.
            commonDataBean.data = LanguageBean("zh-Hans")
            val params = buildParams(
                js2AndroidParamsBean.key,
                js2AndroidParamsBean.timeStamp,
                commonDataBean
            )
            callJs(params)
        }
        "getVersion" -> {
            //向js回传app版本号
            commonDataBean.code = "0"
            // The version is a literal, so the page sees a new value only when this line changes.
            commonDataBean.data = VersionBean("1.0.7.1")
            val params = buildParams(
                js2AndroidParamsBean.key,
                js2AndroidParamsBean.timeStamp,
                commonDataBean
            )
            callJs(params)
        }
        "videoPreview" -> {
            //视频预览跳转
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            // The data field was first parsed as a loose object. Serializing it and parsing it
            // again turns it into a typed bean; most branches below follow this same two-step
            // pattern.
            val videoPreviewBean = JsonUtils.json2Class(dataJson, VideoPreviewBean::class.java)
            val obj = JSONObject()
            val array = JSONArray()
            val json = JSONObject()
            // Builds the one-entry playlist the player expects: a single video starting at time 0,
            // with index 0 pointing to it, an empty uuid and type 0.
            try {
                json.put("time", 0)
                json.put("videoUrl", videoPreviewBean.url)
                json.put("isOriginal", true)
                array.add(json)
                obj.put("list", array)
                obj.put("uuid", "")
                obj.put("type", 0)
                obj.put("index", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The download flag is passed apart from the playlist JSON, straight from the page's
            // payload.
            PlayerActivity.startPlayActivity(
                fragment.requireContext(), obj.toJSONString(),
                whetherDownload = videoPreviewBean.whetherDownload
            )
        }
        "share" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val shareBean = JsonUtils.json2Class(dataJson, ShareBean::class.java)
            // Only these two fragment types give a root view to anchor the popup. Any other host
            // returns early, so no popup is shown and the page gets no reply.
            val root = when (fragment) {
                is CultureFragment -> {
                    //文化基因
                    fragment.binding.root
                }
                is CommonWebFragment -> {
                    //全局无头公共类
                    fragment.binding.root
                }
                else -> {
                    null
                }
            } ?: return
            // The share result comes back outside this call, so the string form of this interface
            // and the request's timeStamp are kept in the shared ShareResultConfig for that
            // callback. A later share request overwrites both values. A null timeStamp is stored
            // as an empty string.
            ShareResultConfig.androidInterface = toString()
            ShareResultConfig.timeStamp = js2AndroidParamsBean.timeStamp ?: ""

            val sharePopWindow = SharePopWindow(
                fragment.requireActivity(),
                shareBean,
                androidInterface = this.toString()
            )
            // The popup is anchored to the bottom of the host's root view, with no offset.
            sharePopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0)
        }
        "savePic" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            // The storage permission callback reads picSaveBean, so it must be set before the
            // launch on the next line.
            picSaveBean = JsonUtils.json2Class(dataJson, PicSaveBean::class.java)
            registerPermissionForSavePic.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        "picturePreview" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val picPreviewBean = JsonUtils.json2Class(dataJson, PicPreviewBean::class.java)
            // With no picture list, the branch returns silently, with no toast and no preview.
            picPreviewBean.picList ?: return
            PicPreviewActivity.start(fragment.requireContext(), picPreviewBean)
        }
        "filePreview" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val filePreviewBean = JsonUtils.json2Class(dataJson, FilePreviewBean::class.java)
            // The checks run in order: a missing URL or a missing size shows param_error, then a
            // size of zero or less shows the empty-file message. For example, a valid URL with
            // size 0 passes this check and stops at the next one.
            if (filePreviewBean.ossUrl.isNullOrEmpty() || filePreviewBean.size == null) {
                ToastUtils.showShort(R.string.param_error)
                return
            }
            if (filePreviewBean.size!! <= 0) {
                ToastUtils.showShort(R.string.param_error_empty_file)
                return
            }
            if (filePreviewBean.ossUrl.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.param_error)
                return
            }
            // The non-null assertions here are covered by the checks above. Name and the two flags
            // are passed through unchecked.
            getPreviewUrlFromRemote(
                filePreviewBean.ossUrl!!,
                filePreviewBean.name,
                filePreviewBean.size!!,
                filePreviewBean.whetherDownload,
                filePreviewBean.whetherForWard
            )
        }
        "getCookie" -> {
            //异步回调cookie
            jsListener.getCookie(js2AndroidParamsBean.key, js2AndroidParamsBean.timeStamp, js2AndroidParamsBean.appId)
        }
        "pushBack" -> {
            //返回到上一页
            fragment.requireActivity().finish()
        }
        "openScan" -> {
            // Scanning starts only in the camera permission callback. No timeStamp is stored, so
            // this branch does not reply to the page.
            registerCameraPermission.launch(Manifest.permission.CAMERA)
        }
        "chatSetting" -> {
            //进入联系人设置页面
            val userId = js2AndroidParamsBean.data ?: return
            // The data field is expected to be the user id as a String; a null value returns
            // early, and any other type fails the cast.
            UserInfoActivity.start(fragment.requireContext(), userId as String)
        }
        "closeCurrentContainer" -> {
            //关闭当前webview容器
            fragment.requireActivity().finish()
        }
        "uploadFile" -> {
            //上传文件
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            // dataBean and uploadTimeStamp are read by the storage permission callback, so both
            // are set before the permission launch below.
            dataBean = JsonUtils.json2Class(dataJson, UploadMediaBean::class.java)
            uploadTimeStamp = js2AndroidParamsBean.timeStamp
            registerPermissionForUpload.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        "feedback" -> {
            //意见反馈
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val feedbackBean = JsonUtils.json2Class(dataJson, FeedbackBean::class.java)
            // The appId comes from the envelope, not from the payload. Title and placeholder may
            // be null if the page leaves them out.
            val intent = Intent(fragment.requireContext(), FeedBackActivity::class.java)
            val bundle = Bundle().apply {
                putString("appId", js2AndroidParamsBean.appId)
                putString("title", feedbackBean.title)
                putString("placeholder", feedbackBean.placeholder)
            }
            intent.putExtras(bundle)
            fragment.startActivity(intent)
        }
        "selectComponent" -> {
            //选择器
            val json = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val selectComponentBean =
                JsonUtils.json2Class(json, SelectComponentBean::class.java)
            // reset is called before the setters, and its return value, not the raw maxCount from
            // the page, is the limit sent to the selector screen.
            val maxCount = SelectUserUtils.reset(selectComponentBean.maxCount)
            SelectUserUtils.setUnableSelectUserId(selectComponentBean.forbibContacts)
            SelectUserUtils.setUnableSelectDepartmentId(selectComponentBean.forbibPlatforms)
            SelectUserUtils.setMustSelectUserId(selectComponentBean.mustContacts)
            SelectUserUtils.setMustSelectDepartmentId(selectComponentBean.mustPlatforms)
            // The mandatory contacts and platforms go to the has-selected setters as well as the
            // must-select ones, along with the lists the page marks as already chosen.
            SelectUserUtils.setHasSelectUser(selectComponentBean.mustContacts)
            SelectUserUtils.setHasSelectUser(selectComponentBean.alreadyContacts)
            SelectUserUtils.setHasSelectDepartment(selectComponentBean.mustPlatforms)
            SelectUserUtils.setHasSelectDepartment(selectComponentBean.alreadyPlatforms)
            val intent = Intent(fragment.requireContext(), SelectComponentActivity::class.java)
            val bundle = Bundle().apply {
                // String resources supply the title and limit tip when the page leaves them out.
                putString("title", selectComponentBean.title ?: fragment.getString(R.string.select_user))
                putString("limitTips", selectComponentBean.limitTips ?: fragment.getString(R.string.limit_default))
                putInt("maxCount", maxCount)
                // Key and timeStamp travel inside the intent, so the registerSelect result handler
                // can address its reply to this request.
                putString("key", js2AndroidParamsBean.key)
                putString("timeStamp", js2AndroidParamsBean.timeStamp)
            }
            intent.putExtras(bundle)
            registerSelect.launch(intent)
        }
        "setWebView" -> {
            //设置标题
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val webHeadBean = JsonUtils.json2Class(dataJson, WebHeadBean::class.java)
            // The title and the left and right button settings go to the listener with the
            // timeStamp, so button events can be reported back to this request.
            jsListener.setWebview(webHeadBean.title, webHeadBean.left, webHeadBean.right, js2AndroidParamsBean.timeStamp)
        }
        "openLive" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            // If the payload cannot be parsed into a LiveBean, the default live entry opens
            // instead.
            val liveBean = JsonUtils.json2Class(dataJson, LiveBean::class.java) ?: run {
                jsListener.toLive()
                return
            }
            // A type that is null or 0 opens the default live entry. Any other type except 1 is
            // forwarded with its route and id unchecked. Type 1 is refused only when id is exactly
            // 0: type 1 with id 5 is forwarded, and type 1 with id 0 shows param_error.
            if (liveBean.type != 0 && liveBean.type != null) {
                if (liveBean.type != 1) {
                    jsListener.toLive(liveBean.type, liveBean.route, liveBean.id)
                } else {
                    if (liveBean.id != 0 || liveBean.id == null) {
                        jsListener.toLive(liveBean.type, liveBean.route, liveBean.id)
                    } else {
                        ToastUtils.showShort(R.string.param_error)
                    }
                }
            } else {
                //正常跳入直播
                jsListener.toLive()
            }
        }
        "selectMedia" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val selectMediaBean = JsonUtils.json2Class(dataJson, SelectMediaBean::class.java)
            //最大选择图片+视频个数
            val maxSelectCount: Int = if (selectMediaBean.maxSelectCount == null) {
                9
            } else {
                if (selectMediaBean.maxSelectCount!! < 1 || selectMediaBean.maxSelectCount!! > 9) {
                    ToastUtils.showShort(R.string.param_error)
                    return
                }
                selectMediaBean.maxSelectCount!!
            }
            //最大选择图片数
            val maxImageCount: Int = if (selectMediaBean.maxImageCount == null) {
                9
            } else {
                if (selectMediaBean.maxImageCount!! < 1 || selectMediaBean.maxImageCount!! > 9) {
                    ToastUtils.showShort(R.string.param_error)
                    return
                }
                selectMediaBean.maxImageCount!!
            }
            //最大选择视频个数
            val maxVideoCount: Int = if (selectMediaBean.maxVideoCount == null) {
                1
            } else {
                if (selectMediaBean.maxVideoCount!! < 1 || selectMediaBean.maxVideoCount!! > 9) {
                    ToastUtils.showShort(R.string.param_error)
                    return
                }
                selectMediaBean.maxVideoCount!!
            }
            //视频大小限制
            val androidVideoSizeLimit: Int = if (selectMediaBean.androidVideoSizeLimit == null) {
                200
            } else {
                if (selectMediaBean.androidVideoSizeLimit!! <= 0
                    || selectMediaBean.androidVideoSizeLimit!! > 200
                ) {
                    ToastUtils.showShort(R.string.param_error)
                    return
                }
                selectMediaBean.androidVideoSizeLimit!!
            }
            //选择类型
            if (selectMediaBean.type == null || selectMediaBean.type!! < 0 || selectMediaBean.type!! > 3) {
                ToastUtils.showShort(R.string.param_error)
                return
            }
            // The original-image mode defaults to 0 and must lie from 0 to 2. Only the value 2
            // turns on mix mode below.
            val originalType: Int = if (selectMediaBean.originalType == null) {
                0
            } else {
                if (selectMediaBean.originalType!! < 0 || selectMediaBean.originalType!! > 2) {
                    ToastUtils.showShort(R.string.param_error)
                    return
                }
                selectMediaBean.originalType!!
            }
            // Type 0 maps to Image, 1 to Video and 2 to All. Type 3 reaches the else arm and maps
            // to ImageOrVideo; the check above rules out any other value.
            val option = DefaultImagePickerOption.getInstance()
                .setPickType(
                    when (selectMediaBean.type) {
                        0 -> {
                            ImagePickerOption.PickType.Image
                        }
                        1 -> {
                            ImagePickerOption.PickType.Video
                        }
                        2 -> {
                            ImagePickerOption.PickType.All
                        }
                        else -> {
                            ImagePickerOption.PickType.ImageOrVideo
                        }
                    }
                )
                .setMixMode(originalType != 0 && originalType != 1)
                //最大选择
                .setSelectMax(maxSelectCount)
                //设置图片最大选择数量，默认为9
                .setImageMax(maxImageCount)
                //设置视频最大选择数量，默认为1
                .setVideoMax(maxVideoCount)
                //添加视频大小限制
                .setVideoSizeLimit(androidVideoSizeLimit)
                //是否裁剪
                .setCrop(false)
                //是否显示拍照按钮
                .setShowCamera(false)
                //设置选择的原图类型
                .setOriginalType(
                    when (selectMediaBean.originalType) {
                        // This mapping reads the raw field, so a null originalType falls to
                        // Compress, the same as 0. Mode 1 keeps originals and mode 2 uses the
                        // picker's Default type.
                        1 -> {
                            ImagePickerOption.OriginalType.Original
                        }
                        2 -> {
                            ImagePickerOption.OriginalType.Default
                        }
                        else -> {
                            ImagePickerOption.OriginalType.Compress
                        }
                    }
                )
            // The option is set on the shared ImagePicker instance. The picker opens only after
            // the storage permission callback, which uses mediaTimeStamp to answer this request.
            ImagePicker.getInstance().setOption(option)
            mediaTimeStamp = js2AndroidParamsBean.timeStamp
            registerStoragePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        "pushBusinessCard" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val pushBusinessCardBean =
                JsonUtils.json2Class(dataJson, PushBusinessCardBean::class.java)
            val userId = if (pushBusinessCardBean.userId.isNullOrEmpty()) {
                0
            } else {
                // A numeric id can arrive as a decimal string such as "123.0". Every ".0" is
                // removed before parsing, so "123.0" becomes 123. A null or empty id becomes 0.
                pushBusinessCardBean.userId!!.replace(".0", "").toInt()
            }
            UserInfoActivity.start(fragment.requireContext(), userId)
        }
        "openNewContainer" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val newContainerBean = JsonUtils.json2Class(dataJson, NewContainerBean::class.java)
            CommonWebViewActivity.start(
                fragment.requireContext(),
                newContainerBean.url,
                title = newContainerBean.title,
            )
            // When the request comes from a CommonWebFragment, the transition animation is turned
            // off so the new container opens with no animation.
            if (fragment is CommonWebFragment) {
                fragment.requireActivity().overridePendingTransition(0, 0)
            }
        }
        "toLogin" -> {
            //退出登录
            LiveEventBus.get<Boolean>("user_quit").post(true)
        }
        "openUserDrawer" -> {
            // The request is posted on the event bus; whatever observes this channel decides what
            // to show. The page gets no reply.
            LiveEventBus.get<Boolean>("show_drawer").post(true)
        }
        "toMainPage" -> {
            val dataJson = JsonUtils.class2Json(js2AndroidParamsBean.data)
            val mainTabBean = JsonUtils.json2Class(dataJson, MainTabBean::class.java)
            // MainActivity receives the tab index from the payload as the "index" extra; it may be
            // null if the page leaves it out.
            fragment.startActivity(Intent(fragment.requireContext(), MainActivity::class.java).apply {
                putExtra("index", mainTabBean.index)
            })
        }
        "selectComponent2.0" -> {
            //选择器
            val json = JsonUtils.class2Json(js2AndroidParamsBean.data)
            // The 2.0 selector uses its own bean and its own SelectUserUtils2 state, separate from
            // the first selector. Every list is turned into a mutable list before it is handed
            // over, and a null list stays null.
            val selectComponentBean = JsonUtils.json2Class(json, SelectComponentBean2::class.java)
            val maxCount = SelectUserUtils2.reset(selectComponentBean.maxCount)
            SelectUserUtils2.setUnableSelectUserId(selectComponentBean.forbibContacts?.toMutableList())
            SelectUserUtils2.setUnableSelectDepartmentId(selectComponentBean.forbibPlatforms?.toMutableList())
            SelectUserUtils2.setMustSelectUserId(selectComponentBean.mustContacts?.toMutableList())
            SelectUserUtils2.setMustSelectDepartmentId(selectComponentBean.mustPlatforms?.toMutableList())
            SelectUserUtils2.setHasSelectUser(selectComponentBean.mustContacts?.toMutableList())
            SelectUserUtils2.setHasSelectUser(selectComponentBean.alreadyContacts?.toMutableList())
            SelectUserUtils2.setHasSelectDepartment(selectComponentBean.mustPlatforms?.toMutableList())
            SelectUserUtils2.setHasSelectDepartment(selectComponentBean.alreadyPlatforms?.toMutableList())
            SelectUserUtils2.setUserMarkets(selectComponentBean.userMark?.toMutableList())
            // Each flag is true only for the exact string "true"; "TRUE", "1" or a missing value
            // all give false.
            SelectUserUtils2.canNotSelectDepartment =
                TextUtils.equals(selectComponentBean.canNotSelectDepartment, "true")
            SelectUserUtils2.canNotSelectChainGroup =
                TextUtils.equals(selectComponentBean.canNotSelectChainGroup, "true")
            val intent = Intent(fragment.requireContext(), SelectComponentActivity2::class.java)
            val bundle = Bundle().apply {
                putString("title", selectComponentBean.title ?: fragment.getString(R.string.select_user))
                putString("limitTips", selectComponentBean.limitTips ?: fragment.getString(R.string.limit_default))
                putInt("maxCount", maxCount)
                putString("key", js2AndroidParamsBean.key)
                putString("timeStamp", js2AndroidParamsBean.timeStamp)
            }
            intent.putExtras(bundle)
            // The separate registerSelect2 launcher handles this result, using the key and
            // timeStamp placed in the intent.
            registerSelect2.launch(intent)
        }
    }
}
