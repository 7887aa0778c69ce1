/*
 * Builds each of the app's view models with the repository it needs, for use with
 * ViewModelProvider. Each create call makes a new repository from the stored context. So no two
 * view models from this factory share a repository instance, and LoginViewModel and MainViewModel
 * each get their own LoginRepository.
 */
package com.galdarix.haibian.ui

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.galdarix.dcmsdk.data.AddressBookRepository
import com.galdarix.dcmsdk.data.ChainRepository
import com.galdarix.dcmsdk.data.CustomAvatarRepository
import com.galdarix.dcmsdk.data.LoginRepository
import com.galdarix.dcmsdk.data.MineRepository
import com.galdarix.dcmsdk.data.OrganizationRepository
import com.galdarix.dcmsdk.data.ScheduleRepository
import com.galdarix.dcmsdk.data.TeamRepository
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.chain.ChainViewModel
import com.galdarix.haibian.ui.login.LoginViewModel
import com.galdarix.haibian.ui.main.MainViewModel
import com.galdarix.haibian.ui.mine.MineViewModel
import com.galdarix.haibian.ui.mine.avatar.CustomAvatarViewModel
import com.galdarix.haibian.ui.schedule.ScheduleViewModel
import com.galdarix.haibian.ui.team.TeamViewModel
import com.galdarix.haibian.ui.team.organization.OrganizationViewModel

/**
 * Keeps the context passed in and hands it to every repository it constructs, so that context
 * lives as long as the factory does.
 */
class IMViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Branches are tried top to bottom with isAssignableFrom, which is true when the listed class
     * is modelClass or a subclass of it. So asking for a supertype, such as ViewModel::class.java,
     * matches the first branch and returns a LoginViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, but a branch only runs when its class fits modelClass. A
        // class with no branch throws IllegalArgumentException instead of returning null.
        return when {
            // LoginViewModel
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(
                LoginRepository(context)
            ) as T
            // MainViewModel
            modelClass.isAssignableFrom(MainViewModel::class.java) -> MainViewModel(
                LoginRepository(
                    context
                )
            ) as T
            // AddressBookViewModel
            modelClass.isAssignableFrom(AddressBookViewModel::class.java) -> AddressBookViewModel(
                AddressBookRepository(context)
            ) as T
            //MineViewModel
            modelClass.isAssignableFrom(MineViewModel::class.java) -> MineViewModel(
                MineRepository(
                    context
                )
            ) as T
            //CustomAvatarViewModel
            modelClass.isAssignableFrom(CustomAvatarViewModel::class.java) -> CustomAvatarViewModel(
                CustomAvatarRepository(
                    context
                )
            ) as T
            //TeamViewModel
            modelClass.isAssignableFrom(TeamViewModel::class.java) -> TeamViewModel(
                TeamRepository(
                    context
                )
            ) as T

            //ChainViewModel
            modelClass.isAssignableFrom(ChainViewModel::class.java) -> ChainViewModel(
                ChainRepository(
                    context
                )
            ) as T

            //OrganizationViewModel
            modelClass.isAssignableFrom(OrganizationViewModel::class.java) -> OrganizationViewModel(
                OrganizationRepository(context)
            ) as T
            //ScheduleViewModel
            modelClass.isAssignableFrom(ScheduleViewModel::class.java) -> ScheduleViewModel(
                ScheduleRepository(context)
            ) as T

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
