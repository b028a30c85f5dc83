/*
 * Wraps a cursor and reorders its rows by a long column, largest first, without copying row data.
 * The constructor reads each row's value and original position into entries and sorts them. Each
 * move call then maps the sorted position back to the original row on the wrapped cursor.
 * currentPosition tracks the sorted position apart from the wrapped cursor's own position.
 */
package com.syralia.cca.comp.database.utils;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Cursor wrapper that presents the rows of the wrapped cursor ordered by a long column, largest first.
 */
public class SortedCursor extends CursorWrapper {
	ArrayList<SortEntry> entries = new ArrayList<SortEntry>();
	int currentPosition = -1;
	Cursor cursor;

    /**
     * Orders entries by descending value. For values 5, 9, 5 at rows 0, 1, 2 the sorted order is
     * rows 1, 0, 2, since Collections.sort is stable and keeps equal values in cursor order.
     */
    public Comparator<SortEntry> comparator = (lhs, rhs) -> {
            long lv = lhs.value;
            long rv = rhs.value;
            if (lv < rv) {
	    			return 1;
	    		} else if (lv > rv) {
	    			return -1;
	    		} else {
	    			return 0;
	    		}
        };

	/**
	 * A null or empty cursor leaves entries empty.
	 */
	public SortedCursor(Cursor cursor, String sortColumn) {
		super(cursor);
		this.cursor = cursor;

		if (cursor != null && cursor.getCount() > 0) {
			int column = cursor.getColumnIndexOrThrow(sortColumn);
			this.cursor.moveToFirst();
			int i = 0;
			while (!this.cursor.isAfterLast()) {
				SortEntry entry = new SortEntry();
				entry.value = cursor.getLong(column);
				entry.position = i;
				entries.add(entry);
				this.cursor.moveToNext();
				i++;
			}
		}
		Collections.sort(entries, comparator);
	}

	@Override
	public int getPosition() {
		return currentPosition;
	}

	@Override
	public boolean move(int offset) {
		return moveToPosition(currentPosition + offset);
	}

	@Override
	public boolean moveToFirst() {
		return moveToPosition(0);
	}

	@Override
	public boolean moveToLast() {
		return moveToPosition(getCount() - 1);
	}

	@Override
	public boolean moveToNext() {
		return moveToPosition(currentPosition + 1);
	}

	@Override
	public boolean moveToPosition(int position) {
		if (position >= 0 && position < entries.size()) {
			currentPosition = position;
			int pos = entries.get(position).position;
			return cursor.moveToPosition(pos);
		} else {
			// Out-of-range positions clamp currentPosition to -1 or to the entry count, so move
			// and moveToNext continue from a before-first or after-last state.
			if (position < 0) {
				currentPosition = -1;
			}
			if (position >= entries.size()) {
				currentPosition = entries.size();
			}
			return cursor.moveToPosition(position);
		}
	}

	@Override
	public boolean moveToPrevious() {
		return moveToPosition(currentPosition - 1);
	}
    public class SortEntry {
        public long value;
        public int position;
    }
}
