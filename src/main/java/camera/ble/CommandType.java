/*
 * Names the one-byte command kinds 0x01 to 0x03. When the class loads, it builds a raw map in
 * declaration order from each code, boxed as Byte, back to its constant.
 */
package camera.ble;

import java.util.LinkedHashMap;

/**
 * コマンド種別列挙
 */
public enum CommandType {
    /**
     * 要求
     */
    REQUEST((byte) 0x01),
    /**
     * 成功
     */
    OK((byte) 0x02),
    /**
     * 失敗
     */
    NG((byte) 0x03);

    public byte code;

    public static final LinkedHashMap BY_CODE;

    CommandType(byte b) {
        code = b;
    }

    static {
        BY_CODE = new LinkedHashMap();

        CommandType[] values = CommandType.values();
        for (int i = 0; i < values.length; ++i) {
            CommandType e = values[i];
            BY_CODE.put(e.code, e);
        }
    }
}
