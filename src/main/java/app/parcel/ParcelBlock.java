/*
 * Keyed field stream over an android Parcel: writeKey frames each field with a size and key
 * header, and skipUntilKey walks those headers to find a key while reading. Both move the parcel's
 * shared data position with setDataPosition. createNested opens a sub-block over the same parcel
 * and caches, bounded by the read position reached so far.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.activity.StringHelpers;

import collection.CacheMap;

public final class ParcelBlock extends ParcelBase {

    public final Parcel parcel;
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPos;
    public final int endPos;
    public final String prefix;

    public int readPos;
    public int currentKey = -1;
    public int nextKey = -1;

    public ParcelBlock(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
    }

    public ParcelBlock(Parcel parcel, int startPos, int endPos, String prefix, CacheMap readCache, CacheMap writeCache, CacheMap parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        this.readPos = startPos;
        this.prefix = prefix;
    }

    @Override
    public final ParcelBlock createNested() {
        return new ParcelBlock(parcel, parcel.dataPosition(), readPos == startPos ? endPos : readPos,
                StringHelpers.join(new StringBuilder(), prefix, "  "), readCache, writeCache, parcelizerCache);
    }

    // Walks the field headers (size, key) until the requested key is found or passed.
    @Override
    public final boolean skipUntilKey(int key) {
        while (true) {
            if (readPos >= endPos) {
                return nextKey == key;
            }
            if (nextKey == key) {
                return true;
            }
            // Keys are compared as decimal strings: nextKey 10 against key 9 keeps scanning,
            // because "10" sorts before "9", while nextKey 9 against key 10 stops with false.
            if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPos);
            int size = parcel.readInt();
            nextKey = parcel.readInt();
            // size counts from the start of the header, so readPos lands on the next header; a
            // header at 0 with a 4-byte payload has size 12, and the next header starts at 12.
            readPos += size;
        }
    }

    // Back-patches the size of the previous field, then writes the header of the new one.
    @Override
    public final void writeKey(int key) {
        if (currentKey >= 0) {
            int prevStart = offsets.get(currentKey);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(prevStart);
            // The size is measured from the previous header's start to the current end, header
            // included; this method never patches the newest field, whose size stays 0 here.
            parcel.writeInt(pos - prevStart);
            parcel.setDataPosition(pos);
        }
        currentKey = key;
        offsets.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
