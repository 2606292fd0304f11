/*
 * Walks the SEI payloads in a ParsableBuffer, keeps only the caption payloads whose header matches
 * fixed values, and copies their caption bytes to every SampleSink. Each copy is followed by
 * metadata when the time is set. readPayloadSize decodes both the type and the size of each
 * payload. After each payload, parseSeiMessages moves to the recorded end offset. The instance
 * methods serve two other interfaces: one returns a flag from a fresh FlagValues snapshot, and the
 * other turns the next JSON value into a PointF scaled by a factor.
 */
package app.core3

import app.core.ParsableBuffer
import app.core.SampleSink

import android.graphics.PointF
import android.util.Log

import flagvalues.FlagValues

import flags.FlagRegistry
import flags.FlagSet
import flags.FlagSupplier

import jsonparse.JsonPoints
import jsonparse.ValueReader
import jsonreader.JsonReadException
import jsonreader.TokenReader

open class CeaSeiParser : FlagSupplier, ValueReader {
    companion object {
        @JvmField
        var defaultBufferSize = 256

        @JvmField
        val instance = CeaSeiParser()

        /**
         * Both arrays hold 15 entries and pair by index with the aliases below. The last two
         * aliases repeat "_sno" and "_sid", so two names share each of those.
         */
        @JvmField
        val reservedEventNames = arrayOf("firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id")

        @JvmField
        val reservedEventAliases = arrayOf("_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid")

        @JvmField
        val altInstance = CeaSeiParser()

        @JvmStatic
        fun parseSeiMessages(pts: Long, buffer: ParsableBuffer, outputs: Array<SampleSink>) {
            while (true) {
                // A payload needs at least two bytes for its type and size.
                if (buffer.bytesLeft() <= 1) {
                    return
                }

                // The type uses the same 255-continued byte coding as the size.
                val payloadType: Int = readPayloadSize(buffer)
                val payloadSize: Int = readPayloadSize(buffer)
                val nextPayloadPosition: Int = buffer.position + payloadSize
                var processPayload = true;
                // A size of -1 means the buffer ran out while the size was being read. Moving to
                // the limit leaves no bytes, so the check at the top of the loop returns.
                if (payloadSize == -1 || payloadSize > buffer.bytesLeft()) {
                    Log.w(
                        "CeaUtil",
                        "Skipping remainder of malformed SEI NAL unit."
                    )
                    processPayload = false;
                    buffer.setPosition(buffer.limit)
                } else if (payloadType == 4 && payloadSize >= 8) {
                    // The header is read in this order: one byte, two bytes, a 32-bit value only
                    // for provider 49, and then one byte.
                    val countryCode: Int = buffer.readUnsignedByte()
                    var providerCode = buffer.readUnsignedShort()
                    var userIdentifier = 0
                    if (providerCode == 49) {
                        userIdentifier = buffer.readInt()
                    }
                    val userDataTypeCode: Int = buffer.readUnsignedByte()
                    if (providerCode == 47) {
                        // Provider 47 has one more byte to skip.
                        buffer.skipBytes(1)
                    }
                    // The payload is accepted only with values 181, provider 49 or 47, and 3.
                    var messageIsSupportedType =
                        countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3
                    if (providerCode == 49) {
                        // Provider 49 also needs a fixed 32 bit identifier.
                        messageIsSupportedType = messageIsSupportedType and (userIdentifier == 1195456820)
                    }
                    if (messageIsSupportedType) {
                        consumeCeaPayload(pts, buffer, outputs)
                    }
                }
                // Other payload types are skipped.

                if (processPayload) {
                    // Seeking to the recorded end, rather than relying on how far
                    // consumeCeaPayload read, keeps the loop on payload boundaries.
                    buffer.setPosition(nextPayloadPosition);
                }
            }
        }

        @JvmStatic
        fun consumeCeaPayload(pts: Long, buffer: ParsableBuffer, outputs: Array<SampleSink>) {
            val nextInt: Int = buffer.readUnsignedByte()
            // Without bit 0x40 the payload adds nothing. For example, a first byte of 0x43 gives 3
            // captions, which is 9 bytes.
            if (nextInt and 0x40 != 0) {
                buffer.skipBytes(1) // Ignore byte 1
                // The low five bits hold the caption count, three bytes each.
                val byteCount: Int = (nextInt and 0x1F) * 3
                val realPosition = buffer.position
                for (output in outputs) {
                    // Rewinding before each sink gives every output the same byteCount bytes from
                    // the same start.
                    buffer.setPosition(realPosition)
                    output.sampleData(
                        buffer, byteCount
                    )
                    // -9223372036854775807 marks an unset time.
                    if (pts != -9223372036854775807L) {
                        output.sampleMetadata(
                            pts,
                            1,
                            byteCount,
                            0,
                            null
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun readPayloadSize(buffer: ParsableBuffer): Int {
            // Bytes 255, 255, 10 sum to 520, and a single 0 gives 0. Running out after a 255
            // returns -1, even though bytes were already consumed.
            var payloadSize = 0
            while (true) {
                if (buffer.bytesLeft() == 0) {
                    return -1
                }
                val nextByte: Int = buffer.readUnsignedByte()
                payloadSize += nextByte
                if (nextByte != 255) {
                    return payloadSize
                }
            }
        }

    }

    override fun get(): Any {
        val defaults: FlagSet = FlagRegistry.current
        return FlagValues.instance.snapshot().secondaryFlag()
    }

    @Throws(JsonReadException::class)
    override
    /**
     * Arrays and objects both go through JsonPoints.readPoint. A bare number means x and y come as
     * the next two numbers, each times scale, and any further values at that level are skipped.
     * For example, numbers 2, 3, 0 with scale 1.5 give (3.0, 4.5), and the 0 is skipped.
     */
    fun parse(reader: TokenReader, scale: Float): Any {
        // Token 1 starts an array, 3 an object, 7 is a number.
        val curToken: Int = reader.peekToken()
        val point: PointF
        if (curToken == 1) {
            point = JsonPoints.readPoint(reader, scale)
        } else if (curToken == 3) {
            point = JsonPoints.readPoint(reader, scale)
        } else if (curToken == 7) {
            point = PointF(
                reader.nextDouble()
                    .toFloat() * scale, reader.nextDouble()
                    .toFloat() * scale
            )
            while (reader.hasNext()) {
                reader.skipValue()
            }
        } else {
            // Any other token type throws, with the token named in the message.
            throw IllegalArgumentException(
                "Cannot convert json to point. Next token is " +
                        androidx.appcompat.widget.b_2.b(curToken)
            )
        }
        return point
    }
}
