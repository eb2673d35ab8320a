/*
 * Reads pan and tilt state from the camera and starts or stops a pan/tilt move. run fetches
 * pan/tilt info first unless a pan range is already cached and the command is not a read. That
 * fetch parses the reply's "pan" and "tilt" maps into current angle/speed values and angle ranges
 * in CameraState. A start command fills in missing angles from the cached values and sends all
 * four fields. A stop command sends its request and, on 200, re-reads the info so CameraState
 * shows where the move ended. The callback gets the shared RepositoryData unless the task was
 * cancelled.
 */
package app.content;

import java.util.Map;

import androidx.annotation.NonNull;

import app.dalvezo.CameraWorkRequest;
import repository.RepositoryData;
import camera.firmware.Payload;
import camera.CameraState;
import util.Logger;
import command.CommandType;

public final class CameraWorkTask extends CameraImageOperation {

	public CameraWorkTask(final @NonNull RepositoryData repositoryData) {
		super(repositoryData);
	}

	@Override
	public final void run() {

		// panRange serves as the already-fetched marker. It stays null if the reply lacked a
		// complete ability block, and then every command fetches again.
		boolean doContinue = (CameraState.panRange != null && repository.commandType != CommandType.GET_CAMERA_WORK_INFO);
		if (!doContinue) {
			fetchCameraWorkInfo();
			doContinue = isSuccess();
		}
		if (doContinue) {
			if (repository.commandType == CommandType.SHOOT_CAMERA_WORK_BUTTON) {
				String panAngle = (String) repository.params.get("panAngle");
				String tiltAngle = null;
				// Angles fall back to the last fetched values: with no panAngle param and a cached
				// panValue.angle of 45, "45" is sent.
				if (panAngle == null && CameraState.panValue != null && CameraState.panValue.angle != null) {
					panAngle = CameraState.panValue.angle.toString();
				}
				String panSpeed = (String) repository.params.get("panSpeed");
				// A missing speed is sent as the four-letter string "null", not as a null
				// reference.
				if (panSpeed == null) {
					panSpeed = "null";
				}
				tiltAngle = (String) repository.params.get("tiltAngle");
				if (tiltAngle == null && CameraState.tiltValue != null && CameraState.tiltValue.angle != null) {
					tiltAngle = CameraState.tiltValue.angle.toString();
				}
				String tiltSpeed = (String) repository.params.get("tiltSpeed");
				if (tiltSpeed == null) {
					tiltSpeed = "null";
				}

				// Unless both angles are present, from params or the cache, nothing is sent and
				// statusCode keeps the fetch's value.
				if ((panAngle != null && panAngle.length() != 0) && (tiltAngle != null && tiltAngle.length() != 0)) {
					final CameraWorkRequest rq = new CameraWorkRequest(3);
					rq.panAngle = panAngle;
					rq.panSpeed = panSpeed;
					rq.tiltAngle = tiltAngle;
					rq.tiltSpeed = tiltSpeed;

					final Payload result = sendRequest(rq);

					if (!isCancelled() && result != null) {
						repository.statusCode = result.code;
						// A start is accepted with 202 rather than the 200 used elsewhere; other
						// codes still land in statusCode, but resultData is not replaced.
						if (repository.statusCode != null && repository.statusCode == 202) {
							repository.resultData = result.extras;
						}
					}
				}
			} else if (repository.commandType == CommandType.STOP_CAMERA_WORK_BUTTON) {
				final CameraWorkRequest rq = new CameraWorkRequest(4);
				final Payload result = sendRequest(rq);

				if (!isCancelled() && result != null) {
					repository.statusCode = result.code;
					if (repository.statusCode != null && repository.statusCode == 200) {
						repository.resultData = result.extras;
						// The re-read overwrites statusCode and resultData with the info fetch's
						// result.
						fetchCameraWorkInfo();
					}
				}
			}
		}

		if (isCancelled()) {
			return;
		}
		if (repository.callback != null) {
			repository.callback.onResult(repository);
		}
	}

	public final void fetchCameraWorkInfo() {

		final Payload result = sendRequest(new CameraWorkRequest(1));

		if (isCancelled()) {
			return;
		}
		if (result != null) {
			repository.statusCode = result.code;
			if (repository.statusCode != null && repository.statusCode == 200) {
				repository.resultData = result.extras;
				if (repository.resultData != null) {
					applyCameraWorkValues(repository.resultData);
				}
			}
		}

		final Logger l = Logger.instance;
		l.log(this, "requestGet", "cameraWorkPanValue = "
				+ "angle : " + (CameraState.panValue == null ? null : CameraState.panValue.angle)
				+ ", speed : " + (CameraState.panValue == null ? null : CameraState.panValue.speed));
		l.log(this, "requestGet", "cameraWorkTiltValue = "
				+ "angle : " + (CameraState.tiltValue == null ? null : CameraState.tiltValue.angle)
				+ ", speed : " + (CameraState.tiltValue == null ? null : CameraState.tiltValue.speed));
	}

	/**
	 * Each axis is updated only when its key maps to a Map, so a missing "tilt" leaves the old
	 * tilt state in place. When parseValue or parseAbility returns null, the cached value or range
	 * is cleared.
	 */
	public final void applyCameraWorkValues(final @NonNull Map<?, ?> map) {
		Object obj = map.get("pan");
		if (obj != null && obj instanceof Map) {
			CameraState.panValue = parseValue((Map<?, ?>) obj);
			CameraState.panRange = parseAbility((Map<?, ?>) obj, 0);
		}
		obj = map.get("tilt");
		if (obj != null && obj instanceof Map) {
			CameraState.tiltValue = parseValue((Map<?, ?>) obj);
			CameraState.tiltRange = parseAbility((Map<?, ?>) obj, 0);
		}
	}

	/**
	 * Returns null when "value" is not a map. Inside it, an angle or speed that is not an Integer
	 * becomes null instead of failing, so a CameraWorkValue can carry nulls.
	 */
	public final CameraState.CameraWorkValue parseValue(final @NonNull Map<?, ?> map) {
		final Object value = map.get("value");
		if (value != null && value instanceof Map) {
			@SuppressWarnings("ConstantConditions")
			final Map<?, ?> m = (Map<?, ?>) value;

			Integer angle = null;
			Object obj = m.get("angle");
			if (obj != null && obj instanceof Integer) {
				angle = (Integer) obj;
			}

			Integer speed = null;
			obj = m.get("speed");
			if (obj != null && obj instanceof Integer) {
				speed = (Integer) obj;
			}

			return new CameraState.CameraWorkValue(angle, speed);
		}
		return null;
	}

	/**
	 * Builds a range from the angle bounds, narrowed by spare at both ends: min -170 and max 170
	 * give -170 to 170 with spare 0, and -165 to 165 with spare 5. All six of angle min/max/step
	 * and speed min/max/step must be Integers, or null is returned, even though the steps and
	 * speed bounds do not enter the result.
	 */
	public final CameraState.ExposureRange parseAbility(final @NonNull Map<?, ?> map, final int spare) {
		Object obj = map.get("ability");
		if (obj != null && obj instanceof Map) {
			@SuppressWarnings("ConstantConditions")
			final Map<?, ?> abilityMap = (Map<?, ?>) obj;

			Integer minAngle = null, maxAngle = null, angleStep = null;
			obj = abilityMap.get("angle");
			if (obj != null && obj instanceof Map) {
				final Map<?, ?> angleMap = (Map<?, ?>) obj;
				int value;
				obj = angleMap.get("min");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					minAngle = value;
				}
				obj = angleMap.get("max");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					maxAngle = value;
				}
				obj = angleMap.get("step");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					angleStep = value;
				}
			}

			Integer minSpeed = null, maxSpeed = null, speedStep = null;
			obj = abilityMap.get("speed");
			if (obj != null && obj instanceof Map) {
				final Map<?, ?> speedMap = (Map<?, ?>) obj;
				int value;
				obj = speedMap.get("min");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					minSpeed = value;
				}
				obj = speedMap.get("max");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					maxSpeed = value;
				}
				obj = speedMap.get("step");
				if (obj != null && obj instanceof Integer) {
					value = (int) obj;
					speedStep = value;
				}

			}

			if (minAngle != null && maxAngle != null && angleStep != null && minSpeed != null && maxSpeed != null && speedStep != null) {
				return new CameraState.ExposureRange(minAngle + spare, maxAngle - spare);
			}
		}
		return null;
	}

}
