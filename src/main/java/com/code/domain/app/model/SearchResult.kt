/*
 * Holds one search hit (title, artist, album, image locations, genres, year) as a mutable,
 * serializable value whose identity is its id alone. equals and hashCode use only id, so two
 * results with the same id count as one in sets and maps even when their other fields differ;
 * matches then tells whether such a pair carries different content.
 */
package com.code.domain.app.model

import app.model.Predicate
import java.io.Serializable

class SearchResult(
	var id: Long,
	var title: String = "",
	var thumb: String? = null,
	var coverImage: String? = null,
	var downloadedImage: String? = null,
	var artist: String = "",
	var album: String? = null,
	var genres: MutableList<String> = ArrayList(),
	var genreString: String = "",
	var year: String? = null,

	) : Serializable, Predicate {
	// true when any of the compared fields differ from the other result
	override fun matches(that: Any?): Boolean {
		if (that !is SearchResult) return false
		// The id and the genres list are not compared here; genreString is the only genre field
		// checked.
		if (title != that.title || thumb != that.thumb || coverImage != that.coverImage || downloadedImage != that.downloadedImage || artist != that.artist || album != that.album || year != that.year || genreString != that.genreString)
			return true
		return false
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is SearchResult) return false
		if (other.id != this.id) return false
		return true
	}

	override fun hashCode(): Int {
		return id.hashCode()
	}

	override fun toString(): String {
		return "SearchResult(id=$id, title=$title, thumb=$thumb, coverImage=$coverImage, downloadedImage=$downloadedImage, artist=$artist, album=$album, genres=$genres, genreString=$genreString, year=$year)"
	}
}
