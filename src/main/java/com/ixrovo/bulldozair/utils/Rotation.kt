package com.ixrovo.bulldozair.utils

enum class Rotation(val offset: Int) {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    /**
     * The value of rotation that should be used to compensate for the current angle of rotation of the device.
     * */
    val compensationValue: Int = 360 - run {
        // 0→360, 90→270, 180→180, 270→450: offsets above 180 become negative first, and the result
        // is not reduced modulo 360.
        return@run if (offset > 180) {
            offset - 360
        } else offset
    }

    private val rotationRanges: List<IntRange>

    init {
        // Each value covers 45° either side of its offset. ROTATION_0 gets 315..359 and 0..44 (0
        // until 0 is empty), and ROTATION_90 gets 45..134.
        rotationRanges = mutableListOf<IntRange>().apply {
            if (offset < 45) {
                add((315 - offset until 360))
                add((0 until offset))
            } else {
                add(offset - 45 until offset)
            }

            if (offset > 315) {
                add((offset until 360))
                add((0 until 405 - offset))
            } else {
                add((offset until offset + 45))
            }
        }
    }

    companion object {
        /*
        * Converts the input degrees of rotation to one of 4 possible angles of rotation.
        *
        * @param degrees Value between 0 and 360 degrees.
        * @return Value that can take one of the following values: 0, 90, 180, 270.
        * */
        fun fromDegreesToRotation(degrees: Int): Rotation {
            // The ranges cover only 0..359. Any other input matches nothing, and first throws
            // NoSuchElementException.
            return values().first { value ->
                value.rotationRanges.any { range ->
                    (range.first..range.last).contains(degrees)
                }
            }
        }

        private fun normalizeAngle(angle: Float): Float {
            // Maps into 0 until 360: 370 → 10, -30 → 330.
            return ((angle % 360) + 360) % 360
        }

        fun getDifference(currentRotation: Float, targetRotation: Float): Float {
            var result = normalizeAngle(targetRotation) - normalizeAngle(currentRotation)

            // Picks the shorter way round. current 350, target 10: 10 - 350 = -340 → 20.
            if (result > 180f)
                result -= 360f
            else if (result < -180f)
                result += 360f

            return result
        }
    }
}
