package com.galdarix.haibian.ui.team

import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.haibian.ui.BaseViewModel

/**
 * Placeholder for src/main/java/.../ui/team/TeamViewModel.kt, staged only while that file is listed
 * in not-yet-compiled.txt (its member paging lives in TeamViewModelGetMembers.kt, not built yet).
 * IMViewModelFactory names it; no compiled screen asks for it. Delete this file when the real view
 * model compiles.
 */
class TeamViewModel(private val teamRepository: TeamRepository) : BaseViewModel()
