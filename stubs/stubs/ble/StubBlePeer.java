// Stand-in for the camera's Bluetooth LE side (not rebuilt, only stood in for): a GATT peer run through Robolectric's Bluetooth shadows.
package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;

/**
 * The stand-in camera seen over Bluetooth LE. While started it advertises the pairing service with
 * the maker data the app's scan reads (company 425: a valid flag, a product id and the UUID of the
 * phone it is paired with, all zero while unpaired), takes GATT connections, and serves the
 * session/pairing, Wi-Fi hand-over, GPS and AI-camera-info services: it answers the pairing request
 * (OK or refused), hands over its access point's SSID, password, address and BSSID, reports its
 * hand-over and GPS states, and keeps everything the phone writes. All its work runs on the main
 * looper, as posted callbacks, so it behaves the same on every host. Call start() inside a
 * Robolectric test; it also switches on the phone's Bluetooth LE feature and adapter.
 */
public final class StubBlePeer {
	public static final UUID SESSION_SERVICE = uuid("00010000");
	public static final UUID POWER_STATE = uuid("00010005");
	public static final UUID PAIRED_CP = uuid("00010006");
	public static final UUID SESSION_A = uuid("0001000a");
	public static final UUID SESSION_B = uuid("0001000b");
	public static final UUID WAP_SERVICE = uuid("00020000");
	public static final UUID WAP_INFO = uuid("00020001");
	public static final UUID WAP_CP = uuid("00020002");
	public static final UUID WAP_STATUS = uuid("00020003");
	public static final UUID WAP_SSID = uuid("00020004");
	public static final UUID WAP_TIME = uuid("00020005");
	public static final UUID WAP_PASSWORD = uuid("00020006");
	public static final UUID GPS_SERVICE = uuid("00040000");
	public static final UUID GPS_STATUS = uuid("00040001");
	public static final UUID GPS_WRITE = uuid("00040002");
	public static final UUID GPS_NOTIFY = uuid("00040003");
	public static final UUID AIC_SERVICE = uuid("00060000");
	public static final UUID AIC_INFO = uuid("00060001");
	public static final UUID AIC_NOTIFY = uuid("00060003");
	public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final UUID UNPAIRED = new UUID(0, 0);
	/** Company id of the maker data the app's scan callback reads. */
	public static final int COMPANY_ID = 425;

	private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
	private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
	private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
	private static final int INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;
	private static final long ADVERTISE_INTERVAL_MS = 500;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String address;
	private final String name;
	private final String apSsid;
	private final String apPassword;
	private final byte[] apAddress = {(byte) 192, (byte) 168, 0, 1};
	private final byte[] apBssid = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
	/** Wait before joining, in hundreds of milliseconds (the app reads "%d00"). */
	private final int apWaitTenths = 1;
	private final Map<UUID, BluetoothGattCharacteristic> characteristics = new LinkedHashMap<>();
	private final Map<UUID, byte[]> values = new LinkedHashMap<>();
	private final Map<UUID, List<byte[]>> written = new LinkedHashMap<>();
	private final List<UUID> subscribed = new ArrayList<>();
	private final List<BluetoothGattService> services = new ArrayList<>();

	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private boolean started;
	private boolean connected;
	private UUID advertisedUuid = UNPAIRED;
	private boolean acceptPairing = true;
	private long buttonDelayMs = 300;
	private boolean pairingRequested;
	private boolean pairingAnswered;
	private int handOverRefusal;
	private boolean handOverStarted;
	private UUID initiator;
	private String nickname;
	private String pairingResult;
	private double[] lastGps;
	private boolean gpsStopped;

	private final Runnable advertiser = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (!connected) {
				advertise();
			}
			handler.postDelayed(this, ADVERTISE_INTERVAL_MS);
		}
	};

	/** A camera with a fixed address and name whose access point is "AICAM-AP-0001" / "pass0001". */
	public StubBlePeer() {
		this("C0:FF:EE:00:00:01", "AICAM-0001", "AICAM-AP-0001", "pass0001");
	}

	public StubBlePeer(String address, String name, String apSsid, String apPassword) {
		this.address = address;
		this.name = name;
		this.apSsid = apSsid;
		this.apPassword = apPassword;
		byte[] none = {0};
		service(SESSION_SERVICE, new Object[][] {
				{POWER_STATE, READ | NOTIFY, new byte[] {1}}, {SESSION_A, READ | WRITE, none},
				{SESSION_B, READ, new byte[] {7}}, {PAIRED_CP, WRITE | NOTIFY | INDICATE, none}});
		service(WAP_SERVICE, new Object[][] {
				{WAP_INFO, READ, none}, {WAP_CP, WRITE | NOTIFY | INDICATE, none},
				{WAP_STATUS, READ | NOTIFY | INDICATE, new byte[] {0, 1}}, {WAP_SSID, READ, ascii(apSsid)},
				{WAP_TIME, READ, none}, {WAP_PASSWORD, READ, ascii(apPassword)}});
		service(GPS_SERVICE, new Object[][] {
				{GPS_STATUS, READ | NOTIFY, new byte[] {2}}, {GPS_WRITE, WRITE, none},
				{GPS_NOTIFY, READ | NOTIFY | INDICATE, new byte[] {2}}});
		service(AIC_SERVICE, new Object[][] {
				{AIC_INFO, READ | WRITE, new byte[] {1}}, {AIC_NOTIFY, NOTIFY | INDICATE, none}});
	}

	/** The pairing button is "pressed" (OK) or the pairing is refused (NG). */
	public StubBlePeer acceptPairing(boolean accept) {
		acceptPairing = accept;
		return this;
	}

	/** A camera already paired with the phone whose initiator UUID is given (and bonded with it). */
	public StubBlePeer pairedWith(UUID phoneInitiator) {
		advertisedUuid = phoneInitiator;
		initiator = phoneInitiator;
		return this;
	}

	/** Sub-code 4..9 of the hand-over status the camera answers a START with; 0 accepts it. */
	public StubBlePeer refuseHandOver(int subCode) {
		handOverRefusal = subCode;
		return this;
	}

	/** Whether the camera asks the phone for its position (GPS state 2) or not (1). */
	public StubBlePeer wantGps(boolean wanted) {
		byte state = (byte) (wanted ? 2 : 1);
		values.put(GPS_STATUS, new byte[] {state});
		values.put(GPS_NOTIFY, new byte[] {state});
		if (connected) {
			notifyPhone(GPS_NOTIFY, values.get(GPS_NOTIFY));
		}
		return this;
	}

	public StubBlePeer start() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = adapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setCreatedBond(true);
		shadowOf(device).setBondState(UNPAIRED.equals(advertisedUuid) ? BluetoothDevice.BOND_NONE : BluetoothDevice.BOND_BONDED);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
		started = true;
		handler.post(advertiser);
		return this;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(advertiser);
		if (device != null) {
			shadowOf(device).setGattConnectionInterceptor(null);
		}
		if (connected && gatt != null) {
			shadowOf(gatt).notifyDisconnection(address);
		}
	}

	public String address() {
		return address;
	}

	public String name() {
		return name;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Every value the phone wrote to the characteristic, oldest first. */
	public List<byte[]> writes(UUID characteristic) {
		return written.getOrDefault(characteristic, new ArrayList<>());
	}

	/** The characteristics and descriptors the phone subscribed to, in order. */
	public List<UUID> subscriptions() {
		return subscribed;
	}

	/** The initiator UUID the phone gave while pairing (or the one it was paired with). */
	public UUID initiator() {
		return initiator;
	}

	public String nickname() {
		return nickname;
	}

	/** "SUCCESS" or "FAILURE" once the phone closed the pairing with that key, else null. */
	public String pairingResult() {
		return pairingResult;
	}

	public boolean handOverStarted() {
		return handOverStarted;
	}

	/** Latitude, longitude, altitude (signed, from the reference letters) and unix time of the last GPS packet. */
	public double[] lastGps() {
		return lastGps;
	}

	public boolean gpsStopped() {
		return gpsStopped;
	}

	public String apSsid() {
		return apSsid;
	}

	public String apPassword() {
		return apPassword;
	}

	// The radio side ------------------------------------------------------------------------------

	private static BluetoothAdapter adapter() {
		Context context = RuntimeEnvironment.getApplication();
		return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	private void advertise() {
		BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
		if (scanner == null) {
			return;
		}
		// The signal strength is always -50 here, whereas a real radio reports a reading that
		// changes with distance and interference.
		ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50,
				SystemClock.elapsedRealtimeNanos());
		ShadowBluetoothLeScanner shadow = shadowOf(scanner);
		for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadow.getActiveScans())) {
			if (scan.scanCallback() == null) {
				continue;
			}
			boolean matches = scan.scanFilters().isEmpty();
			for (ScanFilter filter : scan.scanFilters()) {
				matches |= filter.matches(result);
			}
			if (matches) {
				scan.scanCallback().onScanResult(1, result);
			}
		}
	}

	/** Flags, the pairing service UUID, the maker data and the local name, as AD structures. */
	private byte[] advertisement() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {2, 0x01, 0x06});
		out.writeBytes(new byte[] {17, 0x07});
		out.writeBytes(reversed(bigEndian(SESSION_SERVICE)));
		byte[] maker = ByteBuffer.allocate(19).put((byte) 1).put((byte) 0x34).put((byte) 0x12)
				.put(reversed(bigEndian(advertisedUuid))).array();
		out.writeBytes(new byte[] {(byte) (maker.length + 3), (byte) 0xFF, (byte) (COMPANY_ID & 0xFF), (byte) (COMPANY_ID >> 8)});
		out.writeBytes(maker);
		byte[] local = ascii(name);
		out.write(local.length + 1);
		out.write(0x09);
		out.writeBytes(local);
		return out.toByteArray();
	}

	/** A new GATT client: the peer stands between the shadow GATT and the app's callback. */
	private void accept(BluetoothGatt newGatt) {
		if (!started) {
			return;
		}
		gatt = newGatt;
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		app = shadow.getGattCallback();
		shadow.setGattCallback(new Link());
		for (BluetoothGattService service : services) {
			shadow.addDiscoverableService(service);
		}
		for (BluetoothGattCharacteristic characteristic : characteristics.values()) {
			shadow.allowCharacteristicNotification(characteristic);
		}
		// The link comes up after connectGatt has returned, as on a phone.
		handler.post(() -> {
			connected = true;
			shadowOf((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
					.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
			shadowOf(gatt).notifyConnection(address);
		});
	}

	private final class Link extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connected = false;
				subscribed.clear();
				ShadowBluetoothManager.reset();
			}
			handler.post(() -> app.onConnectionStateChange(g, status, newState));
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			handler.post(() -> {
				int before = device.getBondState();
				app.onServicesDiscovered(g, status);
				// Bonding is the system's part: it tells the app when the bond it asked for is made.
				if (before == BluetoothDevice.BOND_NONE && device.getBondState() == BluetoothDevice.BOND_BONDED) {
					Intent bonded = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
							.putExtra(BluetoothDevice.EXTRA_DEVICE, device)
							.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
							.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
					RuntimeEnvironment.getApplication().sendBroadcast(bonded);
				}
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
			handler.post(() -> {
				received(characteristic.getUuid(), value);
				app.onCharacteristicWrite(g, characteristic, status);
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			handler.post(() -> {
				characteristic.setValue(values.get(characteristic.getUuid()).clone());
				app.onCharacteristicRead(g, characteristic, status);
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			handler.post(() -> {
				UUID characteristic = descriptor.getCharacteristic().getUuid();
				// Every descriptor write counts as a subscription here, whatever value was
				// written. By the Bluetooth standard, writing zero to the client configuration
				// descriptor turns notifications and indications off.
				subscribed.add(characteristic);
				app.onDescriptorWrite(g, descriptor, status);
				if (PAIRED_CP.equals(characteristic)) {
					answerPairing();
				}
			});
		}

		@Override
		public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
			handler.post(() -> app.onMtuChanged(g, mtu, status));
		}
	}

	// The camera side -----------------------------------------------------------------------------

	private void received(UUID uuid, byte[] value) {
		written.computeIfAbsent(uuid, k -> new ArrayList<>()).add(value);
		if (PAIRED_CP.equals(uuid)) {
			pairingCommand(value);
		} else if (WAP_CP.equals(uuid)) {
			handOverCommand(value);
		} else if (GPS_WRITE.equals(uuid)) {
			gpsCommand(value);
		} else if (AIC_INFO.equals(uuid) || SESSION_A.equals(uuid)) {
			values.put(uuid, value);
		}
	}

	/** Key bytes of the pairing control point: 1 = request (followed by the phone model) or, alone, success, 2 = failure, 3 = UUID, 4 = name, 5 = type. */
	private void pairingCommand(byte[] value) {
		if (value.length == 0) {
			return;
		}
		switch (value[0]) {
			case 1:
				if (value.length > 1) {
					pairingRequested = true;
					pairingAnswered = false;
					answerPairing();
				} else {
					pairingResult = "SUCCESS";
				}
				break;
			case 2:
				pairingResult = "FAILURE";
				break;
			case 3:
				if (value.length == 17) {
					ByteBuffer buffer = ByteBuffer.wrap(reversed(Arrays.copyOfRange(value, 1, 17)));
					initiator = new UUID(buffer.getLong(), buffer.getLong());
					advertisedUuid = initiator;
				}
				break;
			case 4:
				nickname = new String(value, 1, value.length - 1, StandardCharsets.US_ASCII);
				break;
			default:
				break;
		}
	}

	/** The user "presses" the button once the phone listens on the pairing control point. */
	private void answerPairing() {
		if (!pairingRequested || pairingAnswered || !subscribed.contains(PAIRED_CP)) {
			return;
		}
		pairingAnswered = true;
		handler.postDelayed(() -> notifyPhone(PAIRED_CP, new byte[] {(byte) (acceptPairing ? 2 : 3)}), buttonDelayMs);
	}

	/** One command byte: 1 start, 2 stop, 3 status, 10 the access point's parameters. */
	private void handOverCommand(byte[] value) {
		if (value.length == 0) {
			return;
		}
		switch (value[0]) {
			case 10: {
				ByteArrayOutputStream tlv = new ByteArrayOutputStream();
				tlv.writeBytes(new byte[] {16, 10});
				tlv.writeBytes(new byte[] {16, 4});
				tlv.writeBytes(reversed(apAddress.clone()));
				tlv.writeBytes(new byte[] {2, 6});
				tlv.writeBytes(reversed(apBssid.clone()));
				tlv.writeBytes(new byte[] {48, 1, (byte) apWaitTenths});
				values.put(WAP_TIME, new byte[] {(byte) apWaitTenths});
				notifyPhone(WAP_CP, tlv.toByteArray());
				break;
			}
			case 1:
				handOverStarted = handOverRefusal == 0;
				values.put(WAP_STATUS, new byte[] {1, (byte) (handOverStarted ? 3 : handOverRefusal)});
				notifyPhone(WAP_STATUS, values.get(WAP_STATUS));
				break;
			case 2:
				handOverStarted = false;
				values.put(WAP_STATUS, new byte[] {2, 1});
				notifyPhone(WAP_STATUS, values.get(WAP_STATUS));
				break;
			case 3:
				notifyPhone(WAP_STATUS, values.get(WAP_STATUS));
				break;
			default:
				break;
		}
	}

	/** Command 3 and 19 bytes: references 'N'/'S', 'E'/'W', '+'/'-'/' ' with little-endian floats and the time; command 4 stops. */
	private void gpsCommand(byte[] value) {
		if (value.length == 20 && value[0] == 3) {
			ByteBuffer packet = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
			double latitude = packet.getFloat(2) * (value[1] == 'S' ? -1 : 1);
			double longitude = packet.getFloat(7) * (value[6] == 'W' ? -1 : 1);
			double altitude = packet.getFloat(12) * (value[11] == '-' ? -1 : 1);
			lastGps = new double[] {latitude, longitude, altitude, packet.getInt(16) & 0xFFFFFFFFL};
			gpsStopped = false;
		} else if (value.length >= 1 && value[0] == 4) {
			gpsStopped = true;
		}
	}

	/** A notification or indication, sent only on a characteristic the phone subscribed to. */
	private void notifyPhone(UUID uuid, byte[] value) {
		handler.post(() -> {
			if (!connected || !subscribed.contains(uuid)) {
				return;
			}
			BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
			characteristic.setValue(value);
			app.onCharacteristicChanged(gatt, characteristic);
		});
	}

	// Helpers -------------------------------------------------------------------------------------

	private void service(UUID uuid, Object[][] entries) {
		BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		for (Object[] entry : entries) {
			UUID id = (UUID) entry[0];
			int properties = (Integer) entry[1];
			BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(id, properties,
					BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
			if ((properties & (NOTIFY | INDICATE)) != 0) {
				characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
						BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			}
			// The shadow GATT answers a read only when the characteristic holds a value.
			characteristic.setValue((byte[]) entry[2]);
			service.addCharacteristic(characteristic);
			characteristics.put(id, characteristic);
			values.put(id, (byte[]) entry[2]);
		}
		services.add(service);
	}

	private static UUID uuid(String head) {
		return UUID.fromString(head + "-0000-1000-0000-d8492fffa821");
	}

	private static byte[] ascii(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	private static byte[] bigEndian(UUID uuid) {
		return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
	}

	private static byte[] reversed(byte[] bytes) {
		for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
			byte b = bytes[i];
			bytes[i] = bytes[j];
			bytes[j] = b;
		}
		return bytes;
	}
}
