/*
 * Names the one-byte keys 0x01 to 0x05. When the enum class loads, it fills BY_CODE in declaration
 * order, so each byte code leads back to its constant.
 */
package camera.ble;

import java.util.LinkedHashMap;

/**
 * キー列挙
 */
public enum CharacteristicKey {
    /**
     * 処理成功
     */
    SUCCESS((byte) 0x01),

    /**
     * 処理失敗
     */
    FAILURE((byte) 0x02),

    /**
     * 一意識別子
     */
    UUID((byte) 0x03),

    /**
     * ニックネーム
     */
    NICK_NAME((byte) 0x04),

    /**
     * 種別
     */
    TYPE((byte) 0x05);

    public byte code;

    public static final LinkedHashMap BY_CODE;

    CharacteristicKey(byte b) {
        code = b;
    }

    static {
        BY_CODE = new LinkedHashMap();

        CharacteristicKey[] values = CharacteristicKey.values();
        for (int i = 0; i < values.length; ++i) {
            CharacteristicKey e = values[i];
            // The map key is the boxed Byte, so a lookup has to pass a Byte; an Integer with the
            // same value finds nothing.
            BY_CODE.put(e.code, e);
        }
    }
}
