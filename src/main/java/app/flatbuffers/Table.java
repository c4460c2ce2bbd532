/*
 * Base for reading a FlatBuffers table: init locates the table's vtable in a ByteBuffer, and
 * getSlotValue then looks up field offsets in it, so init must run first. The constructor creates
 * the shared TableSupport instance on first use.
 */
package app.flatbuffers;

import java.nio.ByteBuffer;

import support.TableSupport;

public abstract class Table {

    public ByteBuffer byteBuffer;
    public int tablePos;
    public int vtableStart;
    public int vtableLength;

    public Table() {
        if (TableSupport.instance == null) {
            TableSupport.instance = new TableSupport();
        }
    }

    public final int getSlotValue(int slot) {
        if (slot < vtableLength) {
            return byteBuffer.getShort(vtableStart + slot);
        }
        return 0;
    }

    public final void init(int tablePos, ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
        if (byteBuffer != null) {
            this.tablePos = tablePos;
            // The int at tablePos is subtracted to find the vtable, e.g. tablePos 100 holding 12
            // gives vtableStart 88; the short there is the vtable length, and with length 8, slot
            // 4 reads the short at 92 while slot 8 gives 0.
            vtableStart = tablePos - byteBuffer.getInt(tablePos);
            vtableLength = byteBuffer.getShort(vtableStart);
        } else {
            this.tablePos = 0;
            vtableStart = 0;
            vtableLength = 0;
        }
    }
}
