/*
 * Builds a composite avatar image for each group room id given in the work input, then stores the
 * image path on the group and room records. doWork reads the roomIds array on the IO dispatcher
 * and runs generateGroupAvatar for each id in turn. The cache file name acts as a key, so a set of
 * member avatars that has not changed reuses the image made earlier.
 */
package com.syralia.cca.module.people.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.people.util.GroupAvatarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GroupAvatarGeneratorWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Rooms with no group record still go ahead; only a group that is found and has type 2 stops
     * here.
     */
    private fun generateGroupAvatar(roomId: String){
      AppDatabase.groupRepository().findGroupById(roomId)?.let {
          if (it.type == 2) return
      }
        val avatarMembers = AppDatabase.memberRepository().queryAvatarMembers(roomId, 9)
        val builder = StringBuilder(roomId)
        val avatarPaths = ArrayList<String>()
        avatarMembers.forEach {
            // Index 2 of each member row is used as the avatar path. A null path adds an empty
            // entry to the image list but the word default to the key. For example, room r1 with
            // paths a.png and null gives the key r1|a.png|default and the paths [a.png, empty].
            avatarPaths.add(it[2] ?: "")
            builder.append("|").append(it[2] ?: "default")
        }
        // The file name is the hash of the room id and its member avatars, so an identical avatar is reused
        val file =  AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.directory(), Md5Utils.md5(builder.toString()))
        if (file.exists()){
            Logger.info("群($roomId)已存在相同头像: ${file.absolutePath}")
            // On reuse, the records are updated only if the group still exists, and no change
            // notifications are sent, unlike the path below.
            if (AppDatabase.groupRepository().findGroupById(roomId) != null){
                AppDatabase.groupRepository().updateGroupAvatar(roomId, file.absolutePath)
                AppDatabase.roomRepository().updateRoomAvatar(file.absolutePath, roomId)
            }
            return
        }
        val avatarPath = GroupAvatarHelper.createGroupAvatar(avatarPaths, file)
        // A null result from the helper leaves the database untouched.
        if (avatarPath != null){
            AppDatabase.groupRepository().updateGroupAvatar(roomId, avatarPath)
            AppDatabase.roomRepository().updateRoomAvatar(avatarPath, roomId)
            AppDatabase.groupRepository().notifyGroupChanged(appContext)
            AppDatabase.roomRepository().notifyRoomChanged(appContext)
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO){
            Logger.info("开始生成群头像")
            val roomIds = inputData.getStringArray("roomIds")
            roomIds?.forEach {
                generateGroupAvatar(it)
            }
            // Success is returned once every id has been handled; a missing roomIds array means
            // nothing is done.
            Result.success()
        }
    }

}
