/*
 * Stores save slots in a Room table with one row per slotId. AppDatabase.getDatabase builds a
 * single database per process on its first call. SaveSlotDao reads, replaces and clears the rows.
 * SaveGameRepository passes slot reads and writes through to the DAO and exposes the slot list as
 * a Flow, which Room sends again after each change to the table.
 */
package com.example

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

// セーブスロット (1スロット1行、同じslotIdへの保存は上書き)
@Entity(tableName = "save_slots")
data class SaveSlot(
    @PrimaryKey val slotId: Int,
    val chapterId: Int,
    val lineIndex: Int,
    val timestamp: Long,
    val previewText: String,
    val chapterTitle: String
)

@Dao
interface SaveSlotDao {
    @Query("SELECT * FROM save_slots ORDER BY slotId")
    fun getAllSlots(): Flow<List<SaveSlot>>

    @Query("SELECT * FROM save_slots WHERE slotId = :slotId")
    suspend fun getSlot(slotId: Int): SaveSlot?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(slot: SaveSlot)

    @Query("DELETE FROM save_slots")
    suspend fun clearAll()
}

@Database(entities = [SaveSlot::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun saveSlotDao(): SaveSlotDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Uses double-checked locking on the volatile INSTANCE, so two threads calling at the same
         * time still build only one database. The database is built from applicationContext, so it
         * never holds on to an activity.
         */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "novel_save_database"
                ).build().also { INSTANCE = it }
            }
    }
}

class SaveGameRepository(private val saveSlotDao: SaveSlotDao) {
    val allSlots: Flow<List<SaveSlot>> = saveSlotDao.getAllSlots()

    suspend fun insert(slot: SaveSlot) = saveSlotDao.insert(slot)

    suspend fun getSlot(slotId: Int): SaveSlot? = saveSlotDao.getSlot(slotId)
}
