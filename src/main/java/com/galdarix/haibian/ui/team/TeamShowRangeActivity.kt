/*
 * Lets the user pick one of three history display modes (codes 1 to 3) for a team chat. The
 * starting mode comes from the intent extras and is marked with a check icon. Tapping a different
 * row shows progress, stores the code in updateTargetCode and asks the view model to update the
 * team's history type. After a successful updateResult that code becomes current, the icon moves,
 * and a JSON event with the matching MessageListPanelEx.HistoryType and myJoinTime is posted on
 * "team_history_range_change".
 */
package com.galdarix.haibian.ui.team

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.galdarix.haibian.databinding.ActivityTeamShowRangeBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import org.json.JSONObject

class TeamShowRangeActivity : TeamBaseActivity<TeamViewModel>() {
    private lateinit var binding: ActivityTeamShowRangeBinding
    private var teamId: Int = 0
    /**
     * Not used locally; it is only forwarded in the posted event.
     */
    private var myJoinTime: Long = 0
    /**
     * Keeps the requested code between the request and its response, so the observer knows which
     * mode to apply.
     */
    private var updateTargetCode: Int = 0

    /**
     * 群聊历史记录展示模式类型
     * 1 : 新人当前往后
     * 2 : 历史100条
     * 3 : 历史全部展现
     */
    private var recordMode = 1
    /**
     * The code the server has confirmed; taps on this row are ignored. recordMode only provides
     * its first value.
     */
    private var currentCode = 1


    companion object {
        fun start(context: Context, recordMode: Int, myJoinTime: Long, teamId: Int) {
            val intent = Intent(context, TeamShowRangeActivity::class.java)
            intent.putExtra("recordMode", recordMode)
            intent.putExtra("myJoinTime", myJoinTime)
            intent.putExtra("teamId", teamId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        binding = ActivityTeamShowRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent != null) {
            recordMode = intent.getIntExtra("recordMode", 1)
            myJoinTime = intent.getLongExtra("myJoinTime", 0)
            teamId = intent.getIntExtra("teamId", 0)
            // Missing extras give mode 1; with a null intent the field defaults of 1 stay in
            // place.
            setSelectByCode(recordMode)
            currentCode = recordMode
        }

        binding.llHistoryNew.setOnClickListener {
            if (currentCode != 1) updateTeamInfo(1)

        }
        binding.llHistoryOld100.setOnClickListener {
            if (currentCode != 2) updateTeamInfo(2)
        }
        binding.llHistoryAll.setOnClickListener {
            if (currentCode != 3) updateTeamInfo(3)
        }
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[TeamViewModel::class.java]

        viewModel?.updateResult?.observe(this) {
            dismissProgress()
            // On failure only the progress dialog is dismissed; currentCode and the icons keep the
            // old mode.
            if (it.isSuccess) {
                currentCode = updateTargetCode
                setSelectByCode(currentCode)

                // Maps 1 to NEW and 2 to OLDER_100; 3 or any other code maps to ALL.
                val type: MessageListPanelEx.HistoryType = when (currentCode) {
                    1 -> {
                        MessageListPanelEx.HistoryType.NEW
                    }
                    2 -> {
                        MessageListPanelEx.HistoryType.OLDER_100
                    }
                    else -> {
                        MessageListPanelEx.HistoryType.ALL
                    }
                }
                //发布事件
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("historyType", type)
                    jsonObject.put("myJoinTime", myJoinTime)
                    LiveEventBus.get<JSONObject>("team_history_range_change").post(jsonObject)
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun updateTeamInfo(code: Int) {
        showProgress()
        updateTargetCode = code
        // The plain code (1, 2 or 3) is sent, not the HistoryType.
        viewModel?.updateTeamHistoryType(teamId, updateTargetCode)
    }

    private fun setSelectByCode(code: Int) {
        // All icons are hidden first, so exactly one shows for codes 1 to 3 and none for any other
        // code.
        binding.ivHistoryNew.visibility = View.GONE
        binding.ivHistoryOld100.visibility = View.GONE
        binding.ivHistoryAll.visibility = View.GONE
        when (code) {
            1 -> {
                binding.ivHistoryNew.visibility = View.VISIBLE
            }
            2 -> {
                binding.ivHistoryOld100.visibility = View.VISIBLE
            }
            3 -> {
                binding.ivHistoryAll.visibility = View.VISIBLE
            }
            else -> {}
        }
    }


}
