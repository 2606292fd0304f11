/*
 * Accumulates byte ranges while started is set, growing the array as needed. reset clears the
 * state but keeps the array.
 */
package app.core;

import java.util.Arrays;

public final class NalUnitBuffer {

  public static final byte[] START_CODE = { 0, 0, 1 };

  public byte[] buffer = new byte[128];

  // 应该表示 下一个填充数据的索引
  public int length;
  public boolean started;
  public int offset;
  public int lastByte;

  public final void reset(){
    started = false;
    length = 0;
    offset = 0;
  }

  public final void append(byte[] data, int i,int j){
    // 只有在被标记为开始接收后才追加数据
    if ( !started){
      return;
    }
    final int dataLen = j-i;
    // For example, with length 100 and a 40-byte range, 140 exceeds 128, so the array grows to
    // 280.
    if (buffer.length < length + dataLen){
      // 容量不足时扩容为所需长度的两倍
      buffer = Arrays.copyOf(buffer, (length + dataLen) * 2);
    }
    System.arraycopy(data, i, buffer, length, dataLen);
    length += j-i;
  }

}
