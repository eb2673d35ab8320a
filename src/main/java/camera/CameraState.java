package camera;
public class CameraState { public static final CameraState INSTANCE = new CameraState(); public static final CameraState instance = INSTANCE; }
