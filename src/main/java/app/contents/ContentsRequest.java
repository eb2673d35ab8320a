/*
 * A value passed into a combined contents request. The type is fixed at construction, while userId
 * starts null and is set afterwards when the list belongs to one user.
 */
package app.contents;

import androidx.annotation.NonNull;

import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;

/**
 * One content list asked for in a combined contents list request: the list type and, for a
 * user's list, the id of that user.
 */
public final class ContentsRequest {
	/**
	 * Which list is asked for; the repository turns it into the request key.
	 */
	@NonNull
	public final ContentsListType type;

	/**
	 * The user whose list is asked for, or null for a list that is not per user.
	 */
	public String userId;

	public ContentsRequest(@NonNull final ContentsListType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Text form for logs, showing both fields, including a null userId.
		return "ContentsRequest(type=" + type + ", userId=" + userId + ")";
	}
}
