package app.media.store

import app.util.toLinkedMap
import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Collects the entities which need to be deleted (due to non-existing files)
 * and keeps the entities whose files exist.
 *
 * It also updates the entity list and also updates the fields like cloudFile and mediaStoreSupported
 */
internal class MissingFileFilter(
    private val mediaStore: MediaStoreService,
    private val existingEntities: Ref.ObjectRef<MutableList<MediaTrack>>,
    private val entities: List<MediaTrack>
) : Function<List<MediaTrack>, Flowable<List<MediaTrack>>> {

    override fun apply(list: List<MediaTrack>): Flowable<List<MediaTrack>> {

        // The save list goes back to the caller through this shared Ref, not through the return
        // value. It is rebuilt from scratch on every call.
        existingEntities.element = entities
            .filter { File(it.getUrl()).exists() }
            .toMutableList()

        // Index the existing entities by id
        val indexedEntities = toLinkedMap(existingEntities.element) { it.getId() }

        // Get all entities to be deleted
        val entitiesToBeDeleted = list
            .filter { !it.isCloudFile() && it.getCloudFileId().isEmpty() &&
                      (!File(it.getUrl()).exists() ||
                       (it.isMediaStoreSupported() && indexedEntities[it.getId()] == null)) }

        // Lookups below match stored items by file path rather than by id.
        val indexedCurrentEntities = toLinkedMap(list) { it.getUrl() }

        // Re-insert cloud files as no local files exists. Will be updated further in this function
        val reInsertEntities = existingEntities.element
                .filter { indexedCurrentEntities[it.getUrl()]?.getCloudFileId()?.isNotEmpty() ?: false }

        // Entities whose path matches a stored item with a cloud file id are taken out here. They
        // come back below only if merged with media store info.
        existingEntities.element.removeAll(reInsertEntities)

        // Update file entities fields, reinsert entity to be saved if required
        list.forEach {
            // A local item with a cloud id whose file is gone becomes a cloud file and is queued
            // for saving.
            if (!it.isCloudFile() && it.getCloudFileId().isNotEmpty() &&
                !File(it.getUrl()).exists()) {
                it.setCloudFile(true)
                existingEntities.element.add(it)
            }
            // The same item can be queued by both checks.
            if (!it.isMediaStoreSupported() && indexedEntities[it.getId()] != null) {
                it.setMediaStoreSupported(true)
                existingEntities.element.add(it)
            }
        }

        // Will be empty when there is not entity to be saved
        if (reInsertEntities.isNotEmpty()) {

            // Update reinserted cloud files info with info from media store
            reInsertEntities.forEach { reinsert ->
                indexedCurrentEntities[reinsert.getUrl()]?.let { mediaStoreItem ->
                    // Every matched stored item is merged with the found file and saved.
                    mediaStore.mergeTrackInfo(reinsert, mediaStoreItem, reinsert.getUrl())
                    existingEntities.element.add(mediaStoreItem)
                }
            }
        }

        // Emits only the deletion list, as a single item.
        return Flowable.just(entitiesToBeDeleted)
    }
}
