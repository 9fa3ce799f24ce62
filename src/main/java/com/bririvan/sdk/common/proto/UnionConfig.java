/*
 * Defines three protocol-buffer message types, their read-only interfaces and one enum that
 * together describe a union configuration. A UnionConfiguration holds a version string, a repeated
 * list of UnionDspOption entries and eight int32 settings, and each UnionDspOption holds its own
 * repeated list of UnionZoneOption entries. Values are assembled in each type's nested Builder,
 * whose bitField0_ records which fields were touched; buildPartial then copies only those fields
 * into a new message. Parsing runs through each type's static PARSER, which feeds a fresh Builder
 * from a CodedInputStream, while writeTo and getSerializedSize emit fields in field-number order
 * and skip zero and empty values. The descriptors and field-accessor tables that all three
 * messages use for reflection are built once in the outer class's static initializer, so that
 * class must load before any reflective call succeeds.
 */
package com.bririvan.sdk.common.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder that nests the message, builder and enum types and owns the static file descriptor
 * from which each of them reads its reflection metadata.
 */
public final class UnionConfig {

    /**
     * Read-only view shared by UnionDspOption and its Builder, so code that only reads fields can
     * accept either one; on a builder the values can still change with later setter calls, while a
     * message returns the values fixed at build time.
     */
    public interface UnionDspOptionOrBuilder extends MessageOrBuilder {

        /**
         * <code>int32 union_dsp_id = 1;</code>
         *
         * @return The unionDspId.
         */
        int getUnionDspId();

        /**
         * <code>string union_appid = 2;</code>
         *
         * @return The unionAppid.
         */
        String getUnionAppid();
        /**
         * <code>string union_appid = 2;</code>
         *
         * @return The bytes for unionAppid.
         */
        ByteString
        getUnionAppidBytes();

        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        List<UnionZoneOption>
        getUnionZoneOptionList();
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        UnionZoneOption getUnionZoneOption(int index);
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        int getUnionZoneOptionCount();
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        List<? extends UnionZoneOptionOrBuilder>
        getUnionZoneOptionOrBuilderList();
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        UnionZoneOptionOrBuilder getUnionZoneOptionOrBuilder(
                int index);

        /**
         * <code>int32 imp_ratio = 4;</code>
         *
         * @return The impRatio.
         */
        int getImpRatio();

        /**
         * <code>string expand_channel_id = 5;</code>
         *
         * @return The expandChannelId.
         */
        String getExpandChannelId();
        /**
         * <code>string expand_channel_id = 5;</code>
         *
         * @return The bytes for expandChannelId.
         */
        ByteString
        getExpandChannelIdBytes();
    }

    /**
     * Protobuf type {@code dm_sdk.UnionDspOption}
     */
    @SuppressWarnings("serial")
    public static final class UnionDspOption extends
            GeneratedMessage implements
            UnionDspOptionOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Shared empty instance in which every field holds its default (0, "" or the empty list);
         * toBuilder and mergeFrom compare against it by identity to skip work, and writeTo on it
         * emits nothing.
         */
        public static final UnionDspOption DEFAULT_INSTANCE;
        /**
         * Single parser object used by every parseFrom overload and returned by parser();
         * UnionConfiguration's builder also calls UnionDspOption.parser() to read each nested
         * entry.
         */
        public static final Parser<UnionDspOption> PARSER;

        static {
            // Checks at class load that the protobuf runtime on the classpath accepts code built
            // against the version given in these arguments; a rejected combination throws from
            // this static block, which fails loading of the class.
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    UnionDspOption.class.getName());
            // Built with the public constructor, which sets both strings to "" and the list to the
            // shared empty list, so this instance reports size 0 and equals any parsed message
            // that carried no fields.
            DEFAULT_INSTANCE = new UnionDspOption();
            PARSER = new AbstractParser<UnionDspOption>() {
                // Reads one message by merging the stream into a fresh builder. On every failure
                // path the fields read before the error are still assembled with buildPartial and
                // attached to the thrown exception, so a caller can inspect them through
                // getUnfinishedMessage.
                @Override
                public UnionDspOption parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // newBuilder goes through DEFAULT_INSTANCE.toBuilder(), which takes the
                    // identity branch and returns a plain new Builder without any merge work.
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the original parse error and only adds the partially filled
                        // message to it.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Converted so that callers of parsePartialFrom see the single checked
                        // exception type InvalidProtocolBufferException, again with the partial
                        // message attached.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Any other I/O failure from the underlying stream is wrapped the same
                        // way, keeping the fields read so far.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // buildPartial rather than build, because this is the partial-parse entry
                    // point; AbstractParser.parseFrom performs the initialization check on the
                    // returned message afterwards.
                    return builder.buildPartial();
                }
            };
        }

        /**
         * Used only by Builder.buildPartial. Field initializers give the scalars and strings their
         * defaults, but unionZoneOption_ has no initializer, so it stays null until
         * buildPartialRepeatedFields assigns it; nothing may read the list before that step.
         */
        private UnionDspOption(GeneratedMessage.Builder<?> builder) { super(builder); }
        /**
         * Public no-arg constructor used to create DEFAULT_INSTANCE; unlike the builder
         * constructor it sets the list to the shared immutable empty list right away.
         */
        public UnionDspOption() { unionAppid_ = "";
            unionZoneOption_ = Collections.emptyList();
            expandChannelId_ = ""; }

        /**
         * Returns the descriptor resolved in UnionConfig's static block; calling it forces
         * UnionConfig to finish initializing first.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UnionConfig.internal_static_dm_sdk_UnionDspOption_descriptor;
        }

        /**
         * Binds reflective field access to the getters and setters named in the accessor table;
         * ensureFieldAccessorsInitialized resolves the methods on first use and returns the same
         * table afterwards.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UnionConfig.internal_static_dm_sdk_UnionDspOption_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnionDspOption.class, Builder.class);
        }

        /**
         * Field number that forms the upper bits of the wire key: 1 << 3 | 0 (varint) = 8, the
         * case the builder's parse loop matches for this field.
         */
        public static final int UNION_DSP_ID_FIELD_NUMBER = 1;
        /**
         * Zero is both the default and the value writeTo skips, so a message holding 0 here cannot
         * be told apart on the wire from one that never set the field.
         */
        public int unionDspId_ = 0;

        /**
         * <code>int32 union_dsp_id = 1;</code>
         *
         * @return The unionDspId.
         */
        @Override
        public int getUnionDspId() {
            return unionDspId_;
        }

        /**
         * Length-delimited string field: its key is 2 << 3 | 2 = 18.
         */
        public static final int UNION_APPID_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a UTF-8 ByteString: parsing stores a String, the Bytes setter
         * stores a ByteString, and each getter converts on demand and caches the other form in
         * place. It is volatile so a form cached by one thread is published whole to readers on
         * other threads.
         */
        @SuppressWarnings("serial")
        public volatile Object unionAppid_ = "";

        /**
         * <code>string union_appid = 2;</code>
         *
         * @return The unionAppid.
         */
        @Override
        public String getUnionAppid() {
            // A cached String is returned as is; otherwise the ByteString is decoded as UTF-8 and
            // the field is replaced by the String, so later calls skip decoding. Both forms hold
            // the same text, so the swap changes neither equals, hashCode nor the written bytes.
            Object ref = unionAppid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                unionAppid_ = s;
                return s;
            }
        }
        /**
         * <code>string union_appid = 2;</code>
         *
         * @return The bytes for unionAppid.
         */
        @Override
        public ByteString
        getUnionAppidBytes() {
            // Mirror of getUnionAppid: a String is encoded once with copyFromUtf8 and the
            // ByteString is cached, so repeated byte access and later writes reuse the encoded
            // form instead of encoding again.
            Object ref = unionAppid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                unionAppid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Length-delimited message field: key 3 << 3 | 2 = 26. Each element is written as its own
         * key-length-value record, so list order on the wire is list order here.
         */
        public static final int UNION_ZONE_OPTION_FIELD_NUMBER = 3;
        /**
         * Assigned only by the public constructor or by buildPartialRepeatedFields, which stores
         * an unmodifiable wrapper, the shared empty list or the list produced by its field
         * builder; the getters below return it directly.
         */
        @SuppressWarnings("serial")
        public List<UnionZoneOption> unionZoneOption_;
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        @Override
        public List<UnionZoneOption> getUnionZoneOptionList() {
            // Returns the stored list itself, with no copy.
            return unionZoneOption_;
        }
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        @Override
        public List<? extends UnionZoneOptionOrBuilder>
        getUnionZoneOptionOrBuilderList() {
            // Same object as getUnionZoneOptionList: each element already implements
            // UnionZoneOptionOrBuilder, so no separate view is needed.
            return unionZoneOption_;
        }
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        @Override
        public int getUnionZoneOptionCount() {
            // Size of the stored list; 0 for the default instance, whose list is the shared empty
            // list.
            return unionZoneOption_.size();
        }
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        @Override
        public UnionZoneOption getUnionZoneOption(int index) {
            // No bounds check here; an index outside 0 to count - 1 throws
            // IndexOutOfBoundsException from the list.
            return unionZoneOption_.get(index);
        }
        /**
         * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
         */
        @Override
        public UnionZoneOptionOrBuilder getUnionZoneOptionOrBuilder(
                int index) {
            // A built message holds no live nested builders, so the OrBuilder view of an entry is
            // the entry message itself.
            return unionZoneOption_.get(index);
        }

        /**
         * Varint field: key 4 << 3 | 0 = 32.
         */
        public static final int IMP_RATIO_FIELD_NUMBER = 4;
        /**
         * Written as a varint; a negative value is sign-extended to 64 bits and takes ten bytes,
         * so computeInt32Size(4, -1) is 1 + 10 = 11 while computeInt32Size(4, 50) is 1 + 1 = 2.
         */
        public int impRatio_ = 0;
        /**
         * <code>int32 imp_ratio = 4;</code>
         *
         * @return The impRatio.
         */
        @Override
        public int getImpRatio() {
            return impRatio_;
        }

        /**
         * Length-delimited string field: key 5 << 3 | 2 = 42.
         */
        public static final int EXPAND_CHANNEL_ID_FIELD_NUMBER = 5;
        /**
         * Same String-or-ByteString storage and volatile caching as unionAppid_.
         */
        @SuppressWarnings("serial")
        public volatile Object expandChannelId_ = "";
        /**
         * <code>string expand_channel_id = 5;</code>
         *
         * @return The expandChannelId.
         */
        @Override
        public String getExpandChannelId() {
            // Returns the cached String, or decodes the ByteString once and keeps the String in
            // its place for later calls.
            Object ref = expandChannelId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                expandChannelId_ = s;
                return s;
            }
        }
        /**
         * <code>string expand_channel_id = 5;</code>
         *
         * @return The bytes for expandChannelId.
         */
        @Override
        public ByteString
        getExpandChannelIdBytes() {
            // Encodes a String once and keeps the ByteString in its place; an already stored
            // ByteString is returned unchanged.
            Object ref = expandChannelId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                expandChannelId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Three-state cache: -1 not yet checked, 0 known incomplete, 1 known complete. In this
         * class the check always ends at 1.
         */
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // The field is read once into a local so both tests below see one consistent value.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // The message declares nothing that needs checking, so the first call records 1 and
            // returns true, and later calls take the fast path above.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending field-number order, each only when it differs from
            // its default, followed by any unknown fields kept from parsing. getSerializedSize
            // must apply exactly the same conditions, because a parent writes this message's
            // length prefix from that figure before calling writeTo.
            if (unionDspId_ != 0) {
                output.writeInt32(1, unionDspId_);
            }
            // isStringEmpty works on both the String and ByteString forms, so no conversion is
            // forced just to test for emptiness.
            if (!isStringEmpty(unionAppid_)) {
                writeString(output, 2, unionAppid_);
            }
            // Every element is written, default-valued ones included; an entry with no fields
            // still costs two bytes, key 26 and length 0.
            for (int i = 0; i < unionZoneOption_.size(); i++) {
                output.writeMessage(3, unionZoneOption_.get(i));
            }
            if (impRatio_ != 0) {
                output.writeInt32(4, impRatio_);
            }
            if (!isStringEmpty(expandChannelId_)) {
                writeString(output, 5, expandChannelId_);
            }
            // Re-emits data for keys this type does not recognize, such as field numbers above 5,
            // so a parse-then-write round trip keeps them.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1; the first computed total is cached and returned on later
            // calls without walking the fields again.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Example: unionDspId_ 150 adds computeInt32Size(1, 150) = 1 key byte + 2 varint bytes
            // = 3; union_appid "abc" then adds 1 key + 1 length + 3 = 5, for 8 in total.
            if (unionDspId_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, unionDspId_);
            }
            if (!isStringEmpty(unionAppid_)) {
                size += computeStringSize(2, unionAppid_);
            }
            for (int i = 0; i < unionZoneOption_.size(); i++) {
                // computeMessageSize counts the key, the varint length and the element's own
                // getSerializedSize, which each element memoizes in turn.
                size += CodedOutputStream.computeMessageSize(3, unionZoneOption_.get(i));
            }
            if (impRatio_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, impRatio_);
            }
            if (!isStringEmpty(expandChannelId_)) {
                size += computeStringSize(5, expandChannelId_);
            }
            // Unknown fields add exactly the bytes writeTo will emit for them.
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity short-cut first, then field-by-field comparison in field order; the list
            // compares element by element through each UnionZoneOption's equals.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UnionDspOption)) {
                // Anything that is not a UnionDspOption is handed to the base class, which
                // compares messages reflectively by descriptor and field values and returns false
                // for non-messages.
                return super.equals(obj);
            }
            UnionDspOption other = (UnionDspOption) obj;

            if (getUnionDspId()
                    != other.getUnionDspId()) return false;
            // Compared as decoded Strings, so a field held as a ByteString in one message and as a
            // String in the other still matches when the text is the same.
            if (!getUnionAppid()
                    .equals(other.getUnionAppid())) return false;
            if (!getUnionZoneOptionList()
                    .equals(other.getUnionZoneOptionList())) return false;
            if (getImpRatio()
                    != other.getImpRatio()) return false;
            if (!getExpandChannelId()
                    .equals(other.getExpandChannelId())) return false;
            // Unknown fields count too: two messages with equal known fields but different
            // unrecognized data are not equal.
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // memoizedHashCode 0 means not yet computed; a hash that really works out to 0 is
            // simply recomputed on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Seeds with 41 and the descriptor, then mixes each field's number (times 37) and
            // value (times 53), so equal values in different fields still move the hash
            // differently; unknown fields are mixed in last with 29.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UNION_DSP_ID_FIELD_NUMBER;
            hash = (53 * hash) + getUnionDspId();
            hash = (37 * hash) + UNION_APPID_FIELD_NUMBER;
            hash = (53 * hash) + getUnionAppid().hashCode();
            // The list only contributes when non-empty, so an empty list hashes like an absent
            // field, consistent with equals treating two empty lists as equal.
            if (getUnionZoneOptionCount() > 0) {
                hash = (37 * hash) + UNION_ZONE_OPTION_FIELD_NUMBER;
                hash = (53 * hash) + getUnionZoneOptionList().hashCode();
            }
            hash = (37 * hash) + IMP_RATIO_FIELD_NUMBER;
            hash = (53 * hash) + getImpRatio();
            hash = (37 * hash) + EXPAND_CHANNEL_ID_FIELD_NUMBER;
            hash = (53 * hash) + getExpandChannelId().hashCode();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Parses a complete message from the buffer's remaining bytes; malformed input throws
         * InvalidProtocolBufferException carrying whatever was read before the error.
         */
        public static UnionDspOption parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        /**
         * Same as above with an explicit registry; the overloads without one use an empty
         * registry.
         */
        public static UnionDspOption parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses from an immutable ByteString, typically one taken from another message or from
         * getUnionAppidBytes-style accessors of a container.
         */
        public static UnionDspOption parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionDspOption parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array as one message; trailing bytes are not allowed to belong to
         * anything else, since the parser reads until the array ends.
         */
        public static UnionDspOption parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionDspOption parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message, so it cannot split several messages from one
         * stream; parseWithIOException rethrows a wrapped IOException in place of the protobuf
         * exception.
         */
        public static UnionDspOption parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionDspOption parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so one stream can carry a
         * sequence of messages written with writeDelimitedTo; it returns null when the stream is
         * already at its end.
         */
        public static UnionDspOption parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static UnionDspOption parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads from an already positioned CodedInputStream until key 0 or the stream's current
         * limit, which lets a caller parse a message embedded in a larger buffer.
         */
        public static UnionDspOption parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionDspOption parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Same as newBuilder: a fresh builder with every field at its default.
         */
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(UnionDspOption prototype) {
            // Copies every non-default field of prototype into a fresh builder through mergeFrom;
            // lists are shared until the builder first changes them.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // For the default instance there is nothing to copy; any other message is merged field
            // by field, and its lists are shared with the builder until the builder's first list
            // mutation copies them.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Creates a builder nested under parent, so changes made through it are reported upward
         * through onChanged.
         */
        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static UnionDspOption getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UnionDspOption> parser() {
            return PARSER;
        }

        @Override
        public Parser<UnionDspOption> getParserForType() {
            return PARSER;
        }

        @Override
        public UnionDspOption getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code dm_sdk.UnionDspOption}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                UnionDspOptionOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UnionConfig.internal_static_dm_sdk_UnionDspOption_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UnionConfig.internal_static_dm_sdk_UnionDspOption_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UnionDspOption.class, Builder.class);
            }

            /**
             * Top-level builder with no parent to notify; every field starts at its Java default,
             * matching the message defaults.
             */
            private Builder() {

            }

            /**
             * Nested builder whose changes are reported to parent; a parent's RepeatedFieldBuilder
             * creates these when callers ask for entry builders.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);

            }
            /**
             * Resets every field to its default and clears all set bits. An existing field builder
             * is kept and emptied rather than dropped, and the plain list reference is nulled,
             * because while a field builder exists only it holds the entries.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                unionDspId_ = 0;
                unionAppid_ = "";
                if (unionZoneOptionBuilder_ == null) {
                    unionZoneOption_ = Collections.emptyList();
                } else {
                    unionZoneOption_ = null;
                    unionZoneOptionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                impRatio_ = 0;
                expandChannelId_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return UnionConfig.internal_static_dm_sdk_UnionDspOption_descriptor;
            }

            @Override
            public UnionDspOption getDefaultInstanceForType() {
                return UnionDspOption.getDefaultInstance();
            }

            /**
             * Builds and then checks initialization; with no required fields the check always
             * passes, so build and buildPartial give the same result here.
             */
            @Override
            public UnionDspOption build() {
                UnionDspOption result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UnionDspOption buildPartial() {
                // The message's field initializers supply defaults; the next two calls overwrite
                // the list and then only those fields whose set bit is on.
                UnionDspOption result = new UnionDspOption(this);
                // Must run before buildPartial0 and before the message is used, since the new
                // message's list is null until assigned here. It also clears the owned-list bit,
                // so the bitField0_ != 0 test that follows ignores list-only changes.
                buildPartialRepeatedFields(result);
                // When no scalar or string field was touched, copying is skipped and the defaults
                // stand.
                if (bitField0_ != 0) { buildPartial0(result); }
                // Marks the builder clean, so its next change is reported to a parent again.
                onBuilt();
                return result;
            }

            /**
             * Hands the list to the message without copying: an owned list is wrapped unmodifiable
             * and its bit cleared, so any later builder mutation first copies it. Example: add two
             * entries (bit 0x4 on, ArrayList of 2) and build; the message gets a view of 2; add a
             * third and the builder copies into a new ArrayList of 3 while the message still sees
             * 2.
             */
            private void buildPartialRepeatedFields(UnionDspOption result) {
                if (unionZoneOptionBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) != 0)) {
                        unionZoneOption_ = Collections.unmodifiableList(unionZoneOption_);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.unionZoneOption_ = unionZoneOption_;
                } else {
                    // In field-builder mode the list comes from RepeatedFieldBuilder.build, which
                    // builds each live nested builder.
                    result.unionZoneOption_ = unionZoneOptionBuilder_.build();
                }
            }

            /**
             * Copies only the fields whose set bit is on; untouched fields keep the message's
             * initializer default, which is the same value the builder holds after clear.
             */
            private void buildPartial0(UnionDspOption result) {
                // Reads bitField0_ once into a local so all tests below use one consistent set of
                // bits.
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.unionDspId_ = unionDspId_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    // The string is handed over in whichever form it currently has, String or
                    // ByteString.
                    result.unionAppid_ = unionAppid_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.impRatio_ = impRatio_;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.expandChannelId_ = expandChannelId_;
                }
            }

            /**
             * A UnionDspOption goes to the typed merge below; any other Message goes through the
             * base class's reflective merge, which works from the descriptor.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UnionDspOption) {
                    return mergeFrom((UnionDspOption)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(UnionDspOption other) {
                // Merging the default instance changes nothing, so it returns at once without even
                // calling onChanged.
                if (other == UnionDspOption.getDefaultInstance()) return this;
                // Scalars and strings follow proto3 merge rules: a value in other replaces this
                // one only when it is non-default, so merging never resets a field. Example: this
                // impRatio 5, other 0, result 5; other 7, result 7.
                if (other.getUnionDspId() != 0) {
                    setUnionDspId(other.getUnionDspId());
                }
                if (!other.getUnionAppid().isEmpty()) {
                    // Takes other's stored form directly, avoiding a String/ByteString conversion;
                    // the bit is set by hand because setUnionAppid is bypassed.
                    unionAppid_ = other.unionAppid_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                // Lists concatenate: this builder's entries come first, then other's, in their
                // order.
                if (unionZoneOptionBuilder_ == null) {
                    if (!other.unionZoneOption_.isEmpty()) {
                        // When this list is empty it simply shares other's list and clears the
                        // owned bit, so a merge followed by build copies nothing and the first
                        // later mutation makes the private copy.
                        if (unionZoneOption_.isEmpty()) {
                            unionZoneOption_ = other.unionZoneOption_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureUnionZoneOptionIsMutable();
                            unionZoneOption_.addAll(other.unionZoneOption_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.unionZoneOption_.isEmpty()) {
                        // An empty field builder is disposed and replaced by sharing other's list,
                        // the same shortcut as above; a new field builder is created at once only
                        // when the alwaysUseFieldBuilders flag is set, and otherwise on the next
                        // builder access.
                        if (unionZoneOptionBuilder_.isEmpty()) {
                            unionZoneOptionBuilder_.dispose();
                            unionZoneOptionBuilder_ = null;
                            unionZoneOption_ = other.unionZoneOption_;
                            bitField0_ = (bitField0_ & ~0x00000004);
                            unionZoneOptionBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getUnionZoneOptionFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's entries as built messages
                            // after its own.
                            unionZoneOptionBuilder_.addAllMessages(other.unionZoneOption_);
                        }
                    }
                }
                if (other.getImpRatio() != 0) {
                    setImpRatio(other.getImpRatio());
                }
                if (!other.getExpandChannelId().isEmpty()) {
                    expandChannelId_ = other.expandChannelId_;
                    bitField0_ |= 0x00000010;
                    onChanged();
                }
                // Other's unknown fields are merged in too, so data this type does not recognize
                // survives a merge.
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Always true because the type has nothing required; build never throws on
             * initialization here.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads key after key until readTag returns 0 at the end of input or limit, or an
             * end-group key stops the loop. Each key is field number << 3 | wire type, so a known
             * field sent with another wire type falls into default and is kept as unknown instead
             * of being misread. A repeated scalar key overwrites (last value wins); repeated
             * message keys append.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Null is refused explicitly; callers without extensions pass an empty registry
                // instead.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Key 8 = field 1, varint.
                            case 8: {
                                unionDspId_ = input.readInt32();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 8
                            case 18: {
                                // readStringRequireUtf8 fails the parse with
                                // InvalidProtocolBufferException on malformed UTF-8, so strings
                                // reaching this builder from the wire hold valid text.
                                unionAppid_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 26: {
                                // Each key 26 carries one whole nested UnionZoneOption, bounded by
                                // its length prefix and read with that type's own parser, then
                                // appended.
                                UnionZoneOption m =
                                        input.readMessage(
                                                UnionZoneOption.parser(),
                                                extensionRegistry);
                                // Appends to whichever store is active: the plain list, made
                                // privately owned first, or the field builder.
                                if (unionZoneOptionBuilder_ == null) {
                                    ensureUnionZoneOptionIsMutable();
                                    unionZoneOption_.add(m);
                                } else {
                                    unionZoneOptionBuilder_.addMessage(m);
                                }
                                break;
                            } // case 26
                            case 32: {
                                // Key 32 = field 4, varint; a second occurrence replaces the first
                                // value.
                                impRatio_ = input.readInt32();
                                bitField0_ |= 0x00000008;
                                break;
                            } // case 32
                            case 42: {
                                // Key 42 = field 5, length-delimited UTF-8 text.
                                expandChannelId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000010;
                                break;
                            } // case 42
                            default: {
                                // Unrecognized keys are stored by the base class in the
                                // unknown-field set; it returns false only for an end-group key,
                                // which ends this message.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    // If the parse error wraps an IOException from the underlying stream, that
                    // IOException is rethrown instead of the protobuf exception.
                    throw e.unwrapIOException();
                } finally {
                    // Runs on success and on failure, so a parent builder also learns of fields
                    // merged before an error.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * Set bits per field: 0x1 union_dsp_id, 0x2 union_appid, 0x4 list privately owned (not
             * a field value), 0x8 imp_ratio, 0x10 expand_channel_id. buildPartial0 copies only
             * fields whose bit is on.
             */
            public int bitField0_;

            /**
             * Java default 0 matches the message default, so an untouched builder builds a message
             * equal to the default instance.
             */
            public int unionDspId_ ;
            /**
             * <code>int32 union_dsp_id = 1;</code>
             *
             * @return The unionDspId.
             */
            @Override
            public int getUnionDspId() {
                return unionDspId_;
            }
            /**
             * <code>int32 union_dsp_id = 1;</code>
             *
             * @param value The unionDspId to set.
             * @return This builder for chaining.
             */
            public Builder setUnionDspId(int value) {

                // Setting 0 still turns the bit on, so buildPartial0 copies the 0; on the wire 0
                // is omitted either way.
                unionDspId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>int32 union_dsp_id = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearUnionDspId() {
                // Turns the bit off and restores 0, so buildPartial0 leaves the message default in
                // place.
                bitField0_ = (bitField0_ & ~0x00000001);
                unionDspId_ = 0;
                onChanged();
                return this;
            }

            /**
             * Same String-or-ByteString storage as the message field, but not volatile.
             */
            public Object unionAppid_ = "";
            /**
             * <code>string union_appid = 2;</code>
             *
             * @return The unionAppid.
             */
            public String getUnionAppid() {
                // Converts a ByteString to a String once and keeps the String in the field for
                // later reads.
                Object ref = unionAppid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    unionAppid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string union_appid = 2;</code>
             *
             * @return The bytes for unionAppid.
             */
            public ByteString
            getUnionAppidBytes() {
                // Encodes a String once and keeps the ByteString in the field, so a following
                // build hands the encoded form to the message.
                Object ref = unionAppid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    unionAppid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string union_appid = 2;</code>
             *
             * @param value The unionAppid to set.
             * @return This builder for chaining.
             */
            public Builder setUnionAppid(
                    String value) {
                // Null is rejected; "" is accepted and, once built, is omitted from the wire just
                // like an unset value.
                if (value == null) { throw new NullPointerException(); }
                unionAppid_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>string union_appid = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearUnionAppid() {
                // Restores the default instance's value, which is "", and turns the bit off.
                unionAppid_ = getDefaultInstance().getUnionAppid();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>string union_appid = 2;</code>
             *
             * @param value The bytes for unionAppid to set.
             * @return This builder for chaining.
             */
            public Builder setUnionAppidBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Bytes that are not valid UTF-8 are rejected before storing, so the stored
                // ByteString can later be decoded as text without further checks.
                checkByteStringIsUtf8(value);
                unionAppid_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list; bit 0x4 tells whether it has since been
             * replaced by an ArrayList this builder owns.
             */
            public List<UnionZoneOption> unionZoneOption_ =
                    Collections.emptyList();
            /**
             * Copy-on-write: the first mutation after creation, after build or after sharing in
             * mergeFrom copies the current entries into a new ArrayList and sets bit 0x4, and
             * later mutations reuse that list. Without it an add would fail on the empty list or
             * write into a list a built message also holds.
             */
            private void ensureUnionZoneOptionIsMutable() {
                if (!((bitField0_ & 0x00000004) != 0)) {
                    unionZoneOption_ = new ArrayList<UnionZoneOption>(unionZoneOption_);
                    bitField0_ |= 0x00000004;
                }
            }

            /**
             * Null until entry builders are first requested; once created it holds every entry and
             * unionZoneOption_ is null, which is why each list method below first checks which
             * store is active.
             */
            public RepeatedFieldBuilder<
                    UnionZoneOption, UnionZoneOption.Builder, UnionZoneOptionOrBuilder> unionZoneOptionBuilder_;

            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public List<UnionZoneOption> getUnionZoneOptionList() {
                // Read-only either way; in plain-list mode the wrapper stops callers from
                // bypassing ensureUnionZoneOptionIsMutable.
                if (unionZoneOptionBuilder_ == null) {
                    return Collections.unmodifiableList(unionZoneOption_);
                } else {
                    return unionZoneOptionBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public int getUnionZoneOptionCount() {
                // Count from whichever store is active.
                if (unionZoneOptionBuilder_ == null) {
                    return unionZoneOption_.size();
                } else {
                    return unionZoneOptionBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public UnionZoneOption getUnionZoneOption(int index) {
                // Plain-list mode returns the stored element; field-builder mode builds the entry
                // from its live builder if needed.
                if (unionZoneOptionBuilder_ == null) {
                    return unionZoneOption_.get(index);
                } else {
                    return unionZoneOptionBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder setUnionZoneOption(
                    int index, UnionZoneOption value) {
                // In plain-list mode a null value is rejected before the list is copied or
                // changed.
                if (unionZoneOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionZoneOptionIsMutable();
                    // set keeps the size unchanged; an index outside 0 to size - 1 throws from the
                    // list.
                    unionZoneOption_.set(index, value);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder setUnionZoneOption(
                    int index, UnionZoneOption.Builder builderForValue) {
                // builderForValue is built at call time, so later edits to that builder do not
                // reach this list.
                if (unionZoneOptionBuilder_ == null) {
                    ensureUnionZoneOptionIsMutable();
                    unionZoneOption_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder addUnionZoneOption(UnionZoneOption value) {
                // Appends at the end; in plain-list mode null is rejected first.
                if (unionZoneOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionZoneOptionIsMutable();
                    unionZoneOption_.add(value);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder addUnionZoneOption(
                    int index, UnionZoneOption value) {
                if (unionZoneOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionZoneOptionIsMutable();
                    // Inserts at index and shifts later entries right; index may equal the current
                    // size to append.
                    unionZoneOption_.add(index, value);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder addUnionZoneOption(
                    UnionZoneOption.Builder builderForValue) {
                if (unionZoneOptionBuilder_ == null) {
                    ensureUnionZoneOptionIsMutable();
                    // Builds the given builder now and appends the result.
                    unionZoneOption_.add(builderForValue.build());
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder addUnionZoneOption(
                    int index, UnionZoneOption.Builder builderForValue) {
                if (unionZoneOptionBuilder_ == null) {
                    ensureUnionZoneOptionIsMutable();
                    unionZoneOption_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder addAllUnionZoneOption(
                    Iterable<? extends UnionZoneOption> values) {
                // Takes ownership of the list and then copies each element of values into it
                // through the library helper.
                if (unionZoneOptionBuilder_ == null) {
                    ensureUnionZoneOptionIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, unionZoneOption_);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder clearUnionZoneOption() {
                // Plain-list mode returns to the shared empty list and drops ownership;
                // field-builder mode empties the field builder but keeps it.
                if (unionZoneOptionBuilder_ == null) {
                    unionZoneOption_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public Builder removeUnionZoneOption(int index) {
                // Takes ownership first so a shared list is not modified, then removes and shifts
                // later entries left.
                if (unionZoneOptionBuilder_ == null) {
                    ensureUnionZoneOptionIsMutable();
                    unionZoneOption_.remove(index);
                    onChanged();
                } else {
                    unionZoneOptionBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public UnionZoneOption.Builder getUnionZoneOptionBuilder(
                    int index) {
                // Switches to field-builder mode for good and returns a live builder for the
                // entry; edits through it appear in this builder's later getters and builds.
                return getUnionZoneOptionFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public UnionZoneOptionOrBuilder getUnionZoneOptionOrBuilder(
                    int index) {
                // Plain-list mode returns the built element; field-builder mode may return a live
                // nested builder.
                if (unionZoneOptionBuilder_ == null) {
                    return unionZoneOption_.get(index);  } else {
                    return unionZoneOptionBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public List<? extends UnionZoneOptionOrBuilder>
            getUnionZoneOptionOrBuilderList() {
                // Live view when a field builder exists, otherwise an unmodifiable wrapper of the
                // plain list.
                if (unionZoneOptionBuilder_ != null) {
                    return unionZoneOptionBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(unionZoneOption_);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public UnionZoneOption.Builder addUnionZoneOptionBuilder() {
                // Appends an entry initialized from the default instance and returns its live
                // builder, switching to field-builder mode.
                return getUnionZoneOptionFieldBuilder().addBuilder(
                        UnionZoneOption.getDefaultInstance());
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public UnionZoneOption.Builder addUnionZoneOptionBuilder(
                    int index) {
                // Same as above but inserts at index.
                return getUnionZoneOptionFieldBuilder().addBuilder(
                        index, UnionZoneOption.getDefaultInstance());
            }
            /**
             * <code>repeated .dm_sdk.UnionZoneOption union_zone_option = 3;</code>
             */
            public List<UnionZoneOption.Builder>
            getUnionZoneOptionBuilderList() {
                // Switches to field-builder mode and returns builders for every entry.
                return getUnionZoneOptionFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilder<
                    UnionZoneOption, UnionZoneOption.Builder, UnionZoneOptionOrBuilder>
            getUnionZoneOptionFieldBuilder() {
                // Creates the field builder from the current list, telling it whether that list is
                // privately owned (bit 0x4), and so whether it may be changed in place, and
                // whether this builder is clean for change reporting. The plain list reference is
                // then nulled: from here on only the field builder holds the entries.
                if (unionZoneOptionBuilder_ == null) {
                    unionZoneOptionBuilder_ = new RepeatedFieldBuilder<
                            UnionZoneOption, UnionZoneOption.Builder, UnionZoneOptionOrBuilder>(
                            unionZoneOption_,
                            ((bitField0_ & 0x00000004) != 0),
                            getParentForChildren(),
                            isClean());
                    unionZoneOption_ = null;
                }
                return unionZoneOptionBuilder_;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int impRatio_ ;
            /**
             * <code>int32 imp_ratio = 4;</code>
             *
             * @return The impRatio.
             */
            @Override
            public int getImpRatio() {
                return impRatio_;
            }
            /**
             * <code>int32 imp_ratio = 4;</code>
             *
             * @param value The impRatio to set.
             * @return This builder for chaining.
             */
            public Builder setImpRatio(int value) {

                // Sets bit 0x8 so buildPartial0 copies the value.
                impRatio_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }
            /**
             * <code>int32 imp_ratio = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearImpRatio() {
                // Turns bit 0x8 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000008);
                impRatio_ = 0;
                onChanged();
                return this;
            }

            /**
             * Same String-or-ByteString storage as unionAppid_.
             */
            public Object expandChannelId_ = "";
            /**
             * <code>string expand_channel_id = 5;</code>
             *
             * @return The expandChannelId.
             */
            public String getExpandChannelId() {
                // Converts a ByteString to a String once and keeps the String.
                Object ref = expandChannelId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    expandChannelId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string expand_channel_id = 5;</code>
             *
             * @return The bytes for expandChannelId.
             */
            public ByteString
            getExpandChannelIdBytes() {
                // Encodes a String once and keeps the ByteString.
                Object ref = expandChannelId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    expandChannelId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string expand_channel_id = 5;</code>
             *
             * @param value The expandChannelId to set.
             * @return This builder for chaining.
             */
            public Builder setExpandChannelId(
                    String value) {
                // Null is rejected; "" is accepted and omitted on the wire.
                if (value == null) { throw new NullPointerException(); }
                expandChannelId_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
            /**
             * <code>string expand_channel_id = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearExpandChannelId() {
                // Restores "" and turns bit 0x10 off.
                expandChannelId_ = getDefaultInstance().getExpandChannelId();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
                return this;
            }
            /**
             * <code>string expand_channel_id = 5;</code>
             *
             * @param value The bytes for expandChannelId to set.
             * @return This builder for chaining.
             */
            public Builder setExpandChannelIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Bytes that are not valid UTF-8 are rejected before storing.
                checkByteStringIsUtf8(value);
                expandChannelId_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UnionZoneOption and its Builder; two strings and one int32, with no
     * nested messages.
     */
    public interface UnionZoneOptionOrBuilder extends MessageOrBuilder {

        /**
         * <code>string ad_zone_id = 1;</code>
         *
         * @return The adZoneId.
         */
        String getAdZoneId();
        /**
         * <code>string ad_zone_id = 1;</code>
         *
         * @return The bytes for adZoneId.
         */
        ByteString
        getAdZoneIdBytes();

        /**
         * <code>string union_ad_zone_id = 2;</code>
         *
         * @return The unionAdZoneId.
         */
        String getUnionAdZoneId();
        /**
         * <code>string union_ad_zone_id = 2;</code>
         *
         * @return The bytes for unionAdZoneId.
         */
        ByteString
        getUnionAdZoneIdBytes();

        /**
         * <code>int32 profit_margin = 3;</code>
         *
         * @return The profitMargin.
         */
        int getProfitMargin();
    }

    /**
     * Protobuf type {@code dm_sdk.UnionZoneOption}
     */
    @SuppressWarnings("serial")
    public static final class UnionZoneOption extends
            GeneratedMessage implements
            UnionZoneOptionOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Shared empty instance with both strings "" and profitMargin_ 0; toBuilder and mergeFrom
         * test against it by identity.
         */
        public static final UnionZoneOption DEFAULT_INSTANCE;
        /**
         * Parser used by the static parseFrom overloads and, through parser(), by UnionDspOption's
         * builder for each nested entry.
         */
        public static final Parser<UnionZoneOption> PARSER;

        static {
            // Runtime-version check at class load; a rejected combination fails loading of this
            // class.
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    UnionZoneOption.class.getName());
            DEFAULT_INSTANCE = new UnionZoneOption();
            PARSER = new AbstractParser<UnionZoneOption>() {
                // Same partial-parse contract as UnionDspOption: on failure the fields read so far
                // are built and attached to the exception.
                @Override
                public UnionZoneOption parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the original parse error, adding the partial message.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Converted so that callers only see InvalidProtocolBufferException.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other I/O failures are wrapped the same way.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // Partial build; AbstractParser.parseFrom applies the initialization check
                    // afterwards.
                    return builder.buildPartial();
                }
            };
        }

        /**
         * Used only by Builder.buildPartial; this type has no list field, so the field
         * initializers alone give every field its default.
         */
        private UnionZoneOption(GeneratedMessage.Builder<?> builder) { super(builder); }
        /**
         * Public constructor used for DEFAULT_INSTANCE.
         */
        public UnionZoneOption() { adZoneId_ = "";
            unionAdZoneId_ = ""; }

        /**
         * Reads the descriptor resolved in UnionConfig's static block.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UnionConfig.internal_static_dm_sdk_UnionZoneOption_descriptor;
        }

        /**
         * Reflective accessors bound from the names in UnionConfig's table for this type.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UnionConfig.internal_static_dm_sdk_UnionZoneOption_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnionZoneOption.class, Builder.class);
        }

        /**
         * Key 1 << 3 | 2 = 10, length-delimited.
         */
        public static final int AD_ZONE_ID_FIELD_NUMBER = 1;
        /**
         * String-or-ByteString storage, volatile so a cached form is published whole to other
         * threads.
         */
        @SuppressWarnings("serial")
        public volatile Object adZoneId_ = "";
        /**
         * <code>string ad_zone_id = 1;</code>
         *
         * @return The adZoneId.
         */
        @Override
        public String getAdZoneId() {
            // Returns the cached String, or decodes the ByteString once and keeps the String in
            // its place.
            Object ref = adZoneId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                adZoneId_ = s;
                return s;
            }
        }
        /**
         * <code>string ad_zone_id = 1;</code>
         *
         * @return The bytes for adZoneId.
         */
        @Override
        public ByteString
        getAdZoneIdBytes() {
            // Encodes a String once and keeps the ByteString in its place.
            Object ref = adZoneId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                adZoneId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Key 2 << 3 | 2 = 18, length-delimited.
         */
        public static final int UNION_AD_ZONE_ID_FIELD_NUMBER = 2;
        /**
         * Same String-or-ByteString storage as adZoneId_.
         */
        @SuppressWarnings("serial")
        public volatile Object unionAdZoneId_ = "";
        /**
         * <code>string union_ad_zone_id = 2;</code>
         *
         * @return The unionAdZoneId.
         */
        @Override
        public String getUnionAdZoneId() {
            // Returns the cached String or decodes and caches it.
            Object ref = unionAdZoneId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                unionAdZoneId_ = s;
                return s;
            }
        }
        /**
         * <code>string union_ad_zone_id = 2;</code>
         *
         * @return The bytes for unionAdZoneId.
         */
        @Override
        public ByteString
        getUnionAdZoneIdBytes() {
            // Returns the cached ByteString or encodes and caches it.
            Object ref = unionAdZoneId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                unionAdZoneId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Key 3 << 3 | 0 = 24, varint.
         */
        public static final int PROFIT_MARGIN_FIELD_NUMBER = 3;
        /**
         * int32 as a varint: 25 takes one byte after the key, while any negative value takes ten,
         * so computeInt32Size(3, -5) is 11.
         */
        public int profitMargin_ = 0;
        /**
         * <code>int32 profit_margin = 3;</code>
         *
         * @return The profitMargin.
         */
        @Override
        public int getProfitMargin() {
            return profitMargin_;
        }

        /**
         * -1 not checked, 0 incomplete, 1 complete; here the first call always records 1.
         */
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // Read once so both tests see one consistent value.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Nothing is required in this type, so the answer is always true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields in ascending number order, each only when non-default, then unknown fields;
            // getSerializedSize applies the same conditions so a parent's length prefix matches
            // these bytes.
            if (!isStringEmpty(adZoneId_)) {
                writeString(output, 1, adZoneId_);
            }
            if (!isStringEmpty(unionAdZoneId_)) {
                writeString(output, 2, unionAdZoneId_);
            }
            if (profitMargin_ != 0) {
                output.writeInt32(3, profitMargin_);
            }
            // Re-emits unrecognized data, such as field numbers above 3, so a round trip keeps it.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached total; -1 means not yet computed.
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: adZoneId_ "z1" adds 1 key + 1 length + 2 = 4, and profitMargin_ 25 adds 1 +
            // 1 = 2, for 6 in total.
            size = 0;
            if (!isStringEmpty(adZoneId_)) {
                size += computeStringSize(1, adZoneId_);
            }
            if (!isStringEmpty(unionAdZoneId_)) {
                size += computeStringSize(2, unionAdZoneId_);
            }
            if (profitMargin_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, profitMargin_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity short-cut, then field-by-field comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UnionZoneOption)) {
                // Other types go to the base class's reflective comparison.
                return super.equals(obj);
            }
            UnionZoneOption other = (UnionZoneOption) obj;

            // Compared as decoded Strings, so String and ByteString forms of the same text match.
            if (!getAdZoneId()
                    .equals(other.getAdZoneId())) return false;
            if (!getUnionAdZoneId()
                    .equals(other.getUnionAdZoneId())) return false;
            if (getProfitMargin()
                    != other.getProfitMargin()) return false;
            // Unknown fields must match too.
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed; a real hash of 0 is recomputed each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Same mixing scheme as UnionDspOption: 41 seed, descriptor, then field number times
            // 37 and value times 53 for each field, unknown fields times 29.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + AD_ZONE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getAdZoneId().hashCode();
            hash = (37 * hash) + UNION_AD_ZONE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getUnionAdZoneId().hashCode();
            hash = (37 * hash) + PROFIT_MARGIN_FIELD_NUMBER;
            hash = (53 * hash) + getProfitMargin();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Parses the buffer's remaining bytes as one message; malformed input throws with the
         * partial message attached.
         */
        public static UnionZoneOption parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionZoneOption parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnionZoneOption parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionZoneOption parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array as one message.
         */
        public static UnionZoneOption parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionZoneOption parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads to end of stream and rethrows a wrapped IOException as itself.
         */
        public static UnionZoneOption parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionZoneOption parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then that many bytes; returns null at end of stream.
         */
        public static UnionZoneOption parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static UnionZoneOption parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads until key 0 or the stream's current limit.
         */
        public static UnionZoneOption parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionZoneOption parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Fresh builder at defaults.
         */
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // The identity branch in toBuilder skips the merge for the default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(UnionZoneOption prototype) {
            // Copies prototype's non-default fields into a fresh builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance needs no copying; other messages are merged field by field.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            // Builder whose changes are reported to parent.
            Builder builder = new Builder(parent);
            return builder;
        }

        public static UnionZoneOption getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UnionZoneOption> parser() {
            return PARSER;
        }

        @Override
        public Parser<UnionZoneOption> getParserForType() {
            return PARSER;
        }

        @Override
        public UnionZoneOption getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code dm_sdk.UnionZoneOption}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                UnionZoneOptionOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UnionConfig.internal_static_dm_sdk_UnionZoneOption_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UnionConfig.internal_static_dm_sdk_UnionZoneOption_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UnionZoneOption.class, Builder.class);
            }

            /**
             * Top-level builder; Java defaults match message defaults.
             */
            private Builder() {

            }

            /**
             * Nested builder created for a parent's entry list.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);

            }
            /**
             * Resets all three fields and every set bit; no list, so there is no field builder to
             * handle.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                adZoneId_ = "";
                unionAdZoneId_ = "";
                profitMargin_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return UnionConfig.internal_static_dm_sdk_UnionZoneOption_descriptor;
            }

            @Override
            public UnionZoneOption getDefaultInstanceForType() {
                return UnionZoneOption.getDefaultInstance();
            }

            /**
             * Build with the initialization check, which always passes here.
             */
            @Override
            public UnionZoneOption build() {
                UnionZoneOption result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UnionZoneOption buildPartial() {
                // No repeated field here, so buildPartial only needs the set-bit copy.
                UnionZoneOption result = new UnionZoneOption(this);
                // Skips copying entirely when no field was touched.
                if (bitField0_ != 0) { buildPartial0(result); }
                // Marks the builder clean so its next change is reported to a parent.
                onBuilt();
                return result;
            }

            /**
             * Bit layout here: 0x1 ad_zone_id, 0x2 union_ad_zone_id, 0x4 profit_margin; unlike
             * UnionDspOption, 0x4 is an ordinary field bit, not list ownership.
             */
            private void buildPartial0(UnionZoneOption result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.adZoneId_ = adZoneId_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.unionAdZoneId_ = unionAdZoneId_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.profitMargin_ = profitMargin_;
                }
            }

            /**
             * Same-type messages use the typed merge; other messages use the reflective merge in
             * the base class.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UnionZoneOption) {
                    return mergeFrom((UnionZoneOption)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(UnionZoneOption other) {
                // The default instance adds nothing, so it returns at once.
                if (other == UnionZoneOption.getDefaultInstance()) return this;
                // Non-empty strings replace this builder's values, taking other's stored form
                // directly; empty ones leave them unchanged.
                if (!other.getAdZoneId().isEmpty()) {
                    adZoneId_ = other.adZoneId_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (!other.getUnionAdZoneId().isEmpty()) {
                    unionAdZoneId_ = other.unionAdZoneId_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                // A non-zero profitMargin replaces this one; 0 never resets it.
                if (other.getProfitMargin() != 0) {
                    setProfitMargin(other.getProfitMargin());
                }
                // Unknown fields are merged in as well.
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Always true; nothing is required.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Null registry is refused; callers pass an empty registry instead.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        // Loop ends at key 0 (end of input or limit) or an end-group key; a known
                        // field arriving with another wire type lands in default and is kept as
                        // unknown.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Key 10 = field 1, length-delimited, checked as UTF-8.
                            case 10: {
                                adZoneId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            // Key 18 = field 2, length-delimited, checked as UTF-8.
                            case 18: {
                                unionAdZoneId_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            // Key 24 = field 3, varint; a later occurrence overwrites an earlier
                            // one.
                            case 24: {
                                profitMargin_ = input.readInt32();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 24
                            default: {
                                // Unrecognized keys go to the unknown-field set; false only for an
                                // end-group key.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    // A wrapped IOException from the stream is rethrown as itself.
                    throw e.unwrapIOException();
                } finally {
                    // Notifies a parent even when parsing failed part-way.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * Set bits: 0x1 ad_zone_id, 0x2 union_ad_zone_id, 0x4 profit_margin.
             */
            public int bitField0_;

            /**
             * String-or-ByteString storage, not volatile.
             */
            public Object adZoneId_ = "";
            /**
             * <code>string ad_zone_id = 1;</code>
             *
             * @return The adZoneId.
             */
            public String getAdZoneId() {
                // Converts a ByteString to a String once and keeps it.
                Object ref = adZoneId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adZoneId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string ad_zone_id = 1;</code>
             *
             * @return The bytes for adZoneId.
             */
            public ByteString
            getAdZoneIdBytes() {
                // Encodes a String once and keeps the ByteString.
                Object ref = adZoneId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    adZoneId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string ad_zone_id = 1;</code>
             *
             * @param value The adZoneId to set.
             * @return This builder for chaining.
             */
            public Builder setAdZoneId(
                    String value) {
                // Null is rejected; "" is accepted and omitted on the wire.
                if (value == null) { throw new NullPointerException(); }
                adZoneId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string ad_zone_id = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAdZoneId() {
                // Restores the default "" and turns bit 0x1 off.
                adZoneId_ = getDefaultInstance().getAdZoneId();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string ad_zone_id = 1;</code>
             *
             * @param value The bytes for adZoneId to set.
             * @return This builder for chaining.
             */
            public Builder setAdZoneIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Rejects bytes that are not valid UTF-8 before storing.
                checkByteStringIsUtf8(value);
                adZoneId_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            /**
             * Same storage scheme as adZoneId_.
             */
            public Object unionAdZoneId_ = "";
            /**
             * <code>string union_ad_zone_id = 2;</code>
             *
             * @return The unionAdZoneId.
             */
            public String getUnionAdZoneId() {
                // Converts a ByteString to a String once and keeps it.
                Object ref = unionAdZoneId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    unionAdZoneId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string union_ad_zone_id = 2;</code>
             *
             * @return The bytes for unionAdZoneId.
             */
            public ByteString
            getUnionAdZoneIdBytes() {
                // Encodes a String once and keeps the ByteString.
                Object ref = unionAdZoneId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    unionAdZoneId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string union_ad_zone_id = 2;</code>
             *
             * @param value The unionAdZoneId to set.
             * @return This builder for chaining.
             */
            public Builder setUnionAdZoneId(
                    String value) {
                // Null is rejected; "" is accepted.
                if (value == null) { throw new NullPointerException(); }
                unionAdZoneId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>string union_ad_zone_id = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearUnionAdZoneId() {
                // Restores "" and turns bit 0x2 off.
                unionAdZoneId_ = getDefaultInstance().getUnionAdZoneId();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>string union_ad_zone_id = 2;</code>
             *
             * @param value The bytes for unionAdZoneId to set.
             * @return This builder for chaining.
             */
            public Builder setUnionAdZoneIdBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Rejects bytes that are not valid UTF-8 before storing.
                checkByteStringIsUtf8(value);
                unionAdZoneId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int profitMargin_ ;
            /**
             * <code>int32 profit_margin = 3;</code>
             *
             * @return The profitMargin.
             */
            @Override
            public int getProfitMargin() {
                return profitMargin_;
            }
            /**
             * <code>int32 profit_margin = 3;</code>
             *
             * @param value The profitMargin to set.
             * @return This builder for chaining.
             */
            public Builder setProfitMargin(int value) {

                // Sets bit 0x4; a 0 set here is copied but still omitted on the wire.
                profitMargin_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>int32 profit_margin = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearProfitMargin() {
                // Turns bit 0x4 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000004);
                profitMargin_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UnionConfiguration and its Builder: one string, one repeated
     * UnionDspOption list and eight int32 settings.
     */
    public interface UnionConfigurationOrBuilder extends MessageOrBuilder {

        /**
         * <code>string version = 1;</code>
         *
         * @return The version.
         */
        String getVersion();
        /**
         * <code>string version = 1;</code>
         *
         * @return The bytes for version.
         */
        ByteString
        getVersionBytes();

        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        List<UnionDspOption>
        getUnionDspOptionList();
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        UnionDspOption getUnionDspOption(int index);
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        int getUnionDspOptionCount();
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        List<? extends UnionDspOptionOrBuilder>
        getUnionDspOptionOrBuilderList();
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        UnionDspOptionOrBuilder getUnionDspOptionOrBuilder(
                int index);

        /**
         * <code>int32 exchange_id = 5;</code>
         *
         * @return The exchangeId.
         */
        int getExchangeId();

        /**
         * <code>int32 application_id = 6;</code>
         *
         * @return The applicationId.
         */
        int getApplicationId();

        /**
         * <code>int32 splash_req_timeout = 7;</code>
         *
         * @return The splashReqTimeout.
         */
        int getSplashReqTimeout();

        /**
         * <code>int32 feed_req_timeout = 8;</code>
         *
         * @return The feedReqTimeout.
         */
        int getFeedReqTimeout();

        /**
         * <code>int32 banner_req_timeout = 9;</code>
         *
         * @return The bannerReqTimeout.
         */
        int getBannerReqTimeout();

        /**
         * <code>int32 interaction_req_timeout = 10;</code>
         *
         * @return The interactionReqTimeout.
         */
        int getInteractionReqTimeout();

        /**
         * <code>int32 reward_video_req_timeout = 11;</code>
         *
         * @return The rewardVideoReqTimeout.
         */
        int getRewardVideoReqTimeout();

        /**
         * <code>int32 cache_validity = 12;</code>
         *
         * @return The cacheValidity.
         */
        int getCacheValidity();
    }

    /**
     * Protobuf type {@code dm_sdk.UnionConfiguration}
     */
    @SuppressWarnings("serial")
    public static final class UnionConfiguration extends
            GeneratedMessage implements
            UnionConfigurationOrBuilder {
        public static final long serialVersionUID = 0L;
        /**
         * Shared empty instance; every int is 0, the version is "" and the list is empty.
         */
        public static final UnionConfiguration DEFAULT_INSTANCE;
        /**
         * Parser used by the static parseFrom overloads for this top-level type.
         */
        public static final Parser<UnionConfiguration> PARSER;

        static {
            // Runtime-version check at class load; a rejected combination fails loading of this
            // class.
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    UnionConfiguration.class.getName());
            DEFAULT_INSTANCE = new UnionConfiguration();
            PARSER = new AbstractParser<UnionConfiguration>() {
                // Same partial-parse contract as the other two types: on failure the fields read
                // so far are built and attached to the exception.
                @Override
                public UnionConfiguration parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the original parse error, adding the partial message.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // Converted so that callers only see InvalidProtocolBufferException.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other I/O failures are wrapped the same way.
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    // Partial build; the initialization check follows in AbstractParser.parseFrom.
                    return builder.buildPartial();
                }
            };
        }

        /**
         * Used only by Builder.buildPartial; unionDspOption_ has no initializer and stays null
         * until buildPartialRepeatedFields assigns it.
         */
        private UnionConfiguration(GeneratedMessage.Builder<?> builder) { super(builder); }
        /**
         * Public constructor used for DEFAULT_INSTANCE; sets the list to the shared empty list.
         */
        public UnionConfiguration() { version_ = "";
            unionDspOption_ = Collections.emptyList();
        }

        /**
         * Reads the descriptor resolved in UnionConfig's static block.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UnionConfig.internal_static_dm_sdk_UnionConfiguration_descriptor;
        }

        /**
         * Reflective accessors bound from the names in UnionConfig's table for this type.
         */
        @Override
        public FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UnionConfig.internal_static_dm_sdk_UnionConfiguration_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnionConfiguration.class, Builder.class);
        }

        /**
         * Key 1 << 3 | 2 = 10, length-delimited.
         */
        public static final int VERSION_FIELD_NUMBER = 1;
        /**
         * String-or-ByteString storage, volatile so a cached form is published whole to other
         * threads.
         */
        @SuppressWarnings("serial")
        public volatile Object version_ = "";
        /**
         * <code>string version = 1;</code>
         *
         * @return The version.
         */
        @Override
        public String getVersion() {
            // Returns the cached String or decodes the ByteString once and keeps the String.
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                version_ = s;
                return s;
            }
        }
        /**
         * <code>string version = 1;</code>
         *
         * @return The bytes for version.
         */
        @Override
        public ByteString
        getVersionBytes() {
            // Returns the cached ByteString or encodes the String once and keeps the bytes.
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Key 4 << 3 | 2 = 34. Numbers 2 and 3 are not declared here, so keys 18 and 26 reach the
         * parser's default branch and are kept as unknown fields.
         */
        public static final int UNION_DSP_OPTION_FIELD_NUMBER = 4;
        /**
         * Assigned only by the public constructor or buildPartialRepeatedFields; holds an
         * unmodifiable wrapper, the shared empty list or the field builder's built list.
         */
        @SuppressWarnings("serial")
        public List<UnionDspOption> unionDspOption_;
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        @Override
        public List<UnionDspOption> getUnionDspOptionList() {
            // Returns the stored list itself, with no copy.
            return unionDspOption_;
        }
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        @Override
        public List<? extends UnionDspOptionOrBuilder>
        getUnionDspOptionOrBuilderList() {
            // Same object as getUnionDspOptionList, since each entry already implements the
            // OrBuilder interface.
            return unionDspOption_;
        }
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        @Override
        public int getUnionDspOptionCount() {
            // Size of the stored list; 0 for the default instance.
            return unionDspOption_.size();
        }
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        @Override
        public UnionDspOption getUnionDspOption(int index) {
            // An out-of-range index throws IndexOutOfBoundsException from the list.
            return unionDspOption_.get(index);
        }
        /**
         * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
         */
        @Override
        public UnionDspOptionOrBuilder getUnionDspOptionOrBuilder(
                int index) {
            return unionDspOption_.get(index);
        }

        /**
         * Key 5 << 3 | 0 = 40, varint.
         */
        public static final int EXCHANGE_ID_FIELD_NUMBER = 5;
        public int exchangeId_ = 0;
        /**
         * <code>int32 exchange_id = 5;</code>
         *
         * @return The exchangeId.
         */
        @Override
        public int getExchangeId() {
            return exchangeId_;
        }

        /**
         * Key 6 << 3 | 0 = 48, varint.
         */
        public static final int APPLICATION_ID_FIELD_NUMBER = 6;
        public int applicationId_ = 0;
        /**
         * <code>int32 application_id = 6;</code>
         *
         * @return The applicationId.
         */
        @Override
        public int getApplicationId() {
            return applicationId_;
        }

        /**
         * Key 7 << 3 | 0 = 56, varint; the unit of this and the other timeout values is not set by
         * this code.
         */
        public static final int SPLASH_REQ_TIMEOUT_FIELD_NUMBER = 7;
        public int splashReqTimeout_ = 0;
        /**
         * <code>int32 splash_req_timeout = 7;</code>
         *
         * @return The splashReqTimeout.
         */
        @Override
        public int getSplashReqTimeout() {
            return splashReqTimeout_;
        }

        /**
         * Key 8 << 3 | 0 = 64, varint.
         */
        public static final int FEED_REQ_TIMEOUT_FIELD_NUMBER = 8;
        public int feedReqTimeout_ = 0;
        /**
         * <code>int32 feed_req_timeout = 8;</code>
         *
         * @return The feedReqTimeout.
         */
        @Override
        public int getFeedReqTimeout() {
            return feedReqTimeout_;
        }

        /**
         * Key 9 << 3 | 0 = 72, varint.
         */
        public static final int BANNER_REQ_TIMEOUT_FIELD_NUMBER = 9;
        public int bannerReqTimeout_ = 0;
        /**
         * <code>int32 banner_req_timeout = 9;</code>
         *
         * @return The bannerReqTimeout.
         */
        @Override
        public int getBannerReqTimeout() {
            return bannerReqTimeout_;
        }

        /**
         * Key 10 << 3 | 0 = 80, varint.
         */
        public static final int INTERACTION_REQ_TIMEOUT_FIELD_NUMBER = 10;
        public int interactionReqTimeout_ = 0;
        /**
         * <code>int32 interaction_req_timeout = 10;</code>
         *
         * @return The interactionReqTimeout.
         */
        @Override
        public int getInteractionReqTimeout() {
            return interactionReqTimeout_;
        }

        /**
         * Key 11 << 3 | 0 = 88, varint.
         */
        public static final int REWARD_VIDEO_REQ_TIMEOUT_FIELD_NUMBER = 11;
        public int rewardVideoReqTimeout_ = 0;
        /**
         * <code>int32 reward_video_req_timeout = 11;</code>
         *
         * @return The rewardVideoReqTimeout.
         */
        @Override
        public int getRewardVideoReqTimeout() {
            return rewardVideoReqTimeout_;
        }

        /**
         * Key 12 << 3 | 0 = 96, still a one-byte key because it is below 128; field numbers 16 and
         * up would need two-byte keys.
         */
        public static final int CACHE_VALIDITY_FIELD_NUMBER = 12;
        public int cacheValidity_ = 0;
        /**
         * <code>int32 cache_validity = 12;</code>
         *
         * @return The cacheValidity.
         */
        @Override
        public int getCacheValidity() {
            return cacheValidity_;
        }

        /**
         * -1 not checked, 0 incomplete, 1 complete; here the first call always records 1.
         */
        public byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // Read once so both tests see one consistent value.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Nothing required anywhere in this message, so true is stored on first call.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields in ascending number order, each only when non-default, then unknown fields;
            // getSerializedSize mirrors these conditions.
            if (!isStringEmpty(version_)) {
                writeString(output, 1, version_);
            }
            // Each entry becomes its own key-34 record with a length prefix; nested zone options
            // are written inside it by UnionDspOption.writeTo.
            for (int i = 0; i < unionDspOption_.size(); i++) {
                output.writeMessage(4, unionDspOption_.get(i));
            }
            if (exchangeId_ != 0) {
                output.writeInt32(5, exchangeId_);
            }
            if (applicationId_ != 0) {
                output.writeInt32(6, applicationId_);
            }
            if (splashReqTimeout_ != 0) {
                output.writeInt32(7, splashReqTimeout_);
            }
            if (feedReqTimeout_ != 0) {
                output.writeInt32(8, feedReqTimeout_);
            }
            if (bannerReqTimeout_ != 0) {
                output.writeInt32(9, bannerReqTimeout_);
            }
            if (interactionReqTimeout_ != 0) {
                output.writeInt32(10, interactionReqTimeout_);
            }
            if (rewardVideoReqTimeout_ != 0) {
                output.writeInt32(11, rewardVideoReqTimeout_);
            }
            if (cacheValidity_ != 0) {
                output.writeInt32(12, cacheValidity_);
            }
            // Re-emits unrecognized data, including any keys for numbers 2 and 3.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached total; -1 means not yet computed.
            int size = memoizedSize;
            if (size != -1) return size;

            // Example: version "1.0" adds 1 + 1 + 3 = 5, exchangeId_ 7 adds 1 + 1 = 2, and
            // cacheValidity_ 300 adds 1 key + 2 varint bytes = 3, for 10 in total.
            size = 0;
            if (!isStringEmpty(version_)) {
                size += computeStringSize(1, version_);
            }
            for (int i = 0; i < unionDspOption_.size(); i++) {
                // Each entry adds key, varint length and its own memoized size, which in turn
                // includes its zone options.
                size += CodedOutputStream.computeMessageSize(4, unionDspOption_.get(i));
            }
            if (exchangeId_ != 0) {
                size += CodedOutputStream.computeInt32Size(5, exchangeId_);
            }
            if (applicationId_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, applicationId_);
            }
            if (splashReqTimeout_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, splashReqTimeout_);
            }
            if (feedReqTimeout_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, feedReqTimeout_);
            }
            if (bannerReqTimeout_ != 0) {
                size += CodedOutputStream.computeInt32Size(9, bannerReqTimeout_);
            }
            if (interactionReqTimeout_ != 0) {
                size += CodedOutputStream.computeInt32Size(10, interactionReqTimeout_);
            }
            if (rewardVideoReqTimeout_ != 0) {
                size += CodedOutputStream.computeInt32Size(11, rewardVideoReqTimeout_);
            }
            if (cacheValidity_ != 0) {
                size += CodedOutputStream.computeInt32Size(12, cacheValidity_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity short-cut, then field-by-field comparison; the list compares entry by
            // entry, recursing into each entry's zone options.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UnionConfiguration)) {
                // Other types go to the base class's reflective comparison.
                return super.equals(obj);
            }
            UnionConfiguration other = (UnionConfiguration) obj;

            // Compared as decoded Strings, so String and ByteString forms of the same text match.
            if (!getVersion()
                    .equals(other.getVersion())) return false;
            if (!getUnionDspOptionList()
                    .equals(other.getUnionDspOptionList())) return false;
            if (getExchangeId()
                    != other.getExchangeId()) return false;
            if (getApplicationId()
                    != other.getApplicationId()) return false;
            if (getSplashReqTimeout()
                    != other.getSplashReqTimeout()) return false;
            if (getFeedReqTimeout()
                    != other.getFeedReqTimeout()) return false;
            if (getBannerReqTimeout()
                    != other.getBannerReqTimeout()) return false;
            if (getInteractionReqTimeout()
                    != other.getInteractionReqTimeout()) return false;
            if (getRewardVideoReqTimeout()
                    != other.getRewardVideoReqTimeout()) return false;
            if (getCacheValidity()
                    != other.getCacheValidity()) return false;
            // Unknown fields must match too.
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed; a real hash of 0 is recomputed each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Same mixing scheme as the other messages; the list only contributes when non-empty.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getVersion().hashCode();
            if (getUnionDspOptionCount() > 0) {
                hash = (37 * hash) + UNION_DSP_OPTION_FIELD_NUMBER;
                hash = (53 * hash) + getUnionDspOptionList().hashCode();
            }
            hash = (37 * hash) + EXCHANGE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getExchangeId();
            hash = (37 * hash) + APPLICATION_ID_FIELD_NUMBER;
            hash = (53 * hash) + getApplicationId();
            hash = (37 * hash) + SPLASH_REQ_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getSplashReqTimeout();
            hash = (37 * hash) + FEED_REQ_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getFeedReqTimeout();
            hash = (37 * hash) + BANNER_REQ_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getBannerReqTimeout();
            hash = (37 * hash) + INTERACTION_REQ_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getInteractionReqTimeout();
            hash = (37 * hash) + REWARD_VIDEO_REQ_TIMEOUT_FIELD_NUMBER;
            hash = (53 * hash) + getRewardVideoReqTimeout();
            hash = (37 * hash) + CACHE_VALIDITY_FIELD_NUMBER;
            hash = (53 * hash) + getCacheValidity();
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Parses the buffer's remaining bytes as one message; malformed input throws with the
         * partial message attached.
         */
        public static UnionConfiguration parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionConfiguration parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnionConfiguration parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionConfiguration parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Parses a whole byte array as one message, nested entries included.
         */
        public static UnionConfiguration parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnionConfiguration parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Reads to end of stream and rethrows a wrapped IOException as itself.
         */
        public static UnionConfiguration parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionConfiguration parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then that many bytes; returns null at end of stream.
         */
        public static UnionConfiguration parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static UnionConfiguration parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads until key 0 or the stream's current limit.
         */
        public static UnionConfiguration parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static UnionConfiguration parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Fresh builder at defaults.
         */
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // The identity branch in toBuilder skips the merge.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(UnionConfiguration prototype) {
            // Copies prototype's non-default fields into a fresh builder; its list is shared until
            // first changed.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance needs no copying; other messages are merged field by field.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            // Builder whose changes are reported to parent.
            Builder builder = new Builder(parent);
            return builder;
        }

        public static UnionConfiguration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UnionConfiguration> parser() {
            return PARSER;
        }

        @Override
        public Parser<UnionConfiguration> getParserForType() {
            return PARSER;
        }

        @Override
        public UnionConfiguration getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code dm_sdk.UnionConfiguration}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                UnionConfigurationOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return UnionConfig.internal_static_dm_sdk_UnionConfiguration_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UnionConfig.internal_static_dm_sdk_UnionConfiguration_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UnionConfiguration.class, Builder.class);
            }

            /**
             * Top-level builder; Java defaults match message defaults.
             */
            private Builder() {

            }

            /**
             * Nested builder whose changes are reported to parent.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);

            }
            /**
             * Resets every field and set bit; an existing field builder is emptied and kept, with
             * the plain list reference nulled.
             */
            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                version_ = "";
                if (unionDspOptionBuilder_ == null) {
                    unionDspOption_ = Collections.emptyList();
                } else {
                    unionDspOption_ = null;
                    unionDspOptionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                exchangeId_ = 0;
                applicationId_ = 0;
                splashReqTimeout_ = 0;
                feedReqTimeout_ = 0;
                bannerReqTimeout_ = 0;
                interactionReqTimeout_ = 0;
                rewardVideoReqTimeout_ = 0;
                cacheValidity_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return UnionConfig.internal_static_dm_sdk_UnionConfiguration_descriptor;
            }

            @Override
            public UnionConfiguration getDefaultInstanceForType() {
                return UnionConfiguration.getDefaultInstance();
            }

            /**
             * Build with the initialization check, which always passes here.
             */
            @Override
            public UnionConfiguration build() {
                UnionConfiguration result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UnionConfiguration buildPartial() {
                // Message field initializers supply defaults; the list and the touched fields are
                // filled in next.
                UnionConfiguration result = new UnionConfiguration(this);
                // Must run first: the new message's list is null until assigned here, and clearing
                // the owned-list bit keeps list-only changes from triggering buildPartial0.
                buildPartialRepeatedFields(result);
                // Skips copying when no scalar or string field was touched.
                if (bitField0_ != 0) { buildPartial0(result); }
                // Marks the builder clean for change reporting.
                onBuilt();
                return result;
            }

            /**
             * Hands the list over without copying: an owned list is wrapped unmodifiable and its
             * bit cleared, so a later builder mutation copies it first and the built message keeps
             * its own view.
             */
            private void buildPartialRepeatedFields(UnionConfiguration result) {
                if (unionDspOptionBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) != 0)) {
                        unionDspOption_ = Collections.unmodifiableList(unionDspOption_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.unionDspOption_ = unionDspOption_;
                } else {
                    // In field-builder mode each live entry builder is built here.
                    result.unionDspOption_ = unionDspOptionBuilder_.build();
                }
            }

            /**
             * Copies only fields whose set bit is on; untouched ones keep the message's
             * initializer defaults.
             */
            private void buildPartial0(UnionConfiguration result) {
                // Reads bitField0_ once so all tests use one consistent set of bits.
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.version_ = version_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.exchangeId_ = exchangeId_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.applicationId_ = applicationId_;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.splashReqTimeout_ = splashReqTimeout_;
                }
                if (((from_bitField0_ & 0x00000020) != 0)) {
                    result.feedReqTimeout_ = feedReqTimeout_;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.bannerReqTimeout_ = bannerReqTimeout_;
                }
                if (((from_bitField0_ & 0x00000080) != 0)) {
                    result.interactionReqTimeout_ = interactionReqTimeout_;
                }
                if (((from_bitField0_ & 0x00000100) != 0)) {
                    result.rewardVideoReqTimeout_ = rewardVideoReqTimeout_;
                }
                if (((from_bitField0_ & 0x00000200) != 0)) {
                    result.cacheValidity_ = cacheValidity_;
                }
            }

            /**
             * Same-type messages use the typed merge; other messages use the reflective merge in
             * the base class.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UnionConfiguration) {
                    return mergeFrom((UnionConfiguration)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(UnionConfiguration other) {
                // The default instance adds nothing, so it returns at once.
                if (other == UnionConfiguration.getDefaultInstance()) return this;
                // A non-empty version replaces this one, taking other's stored form directly; ""
                // leaves it unchanged.
                if (!other.getVersion().isEmpty()) {
                    version_ = other.version_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                // Lists concatenate with this builder's entries first; entries are appended whole,
                // not merged with entries at the same position.
                if (unionDspOptionBuilder_ == null) {
                    if (!other.unionDspOption_.isEmpty()) {
                        // An empty list just shares other's list with the owned bit cleared, so
                        // nothing is copied unless this builder later changes it.
                        if (unionDspOption_.isEmpty()) {
                            unionDspOption_ = other.unionDspOption_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureUnionDspOptionIsMutable();
                            unionDspOption_.addAll(other.unionDspOption_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.unionDspOption_.isEmpty()) {
                        // An empty field builder is disposed and replaced by sharing other's list;
                        // it is recreated at once only when alwaysUseFieldBuilders is set.
                        if (unionDspOptionBuilder_.isEmpty()) {
                            unionDspOptionBuilder_.dispose();
                            unionDspOptionBuilder_ = null;
                            unionDspOption_ = other.unionDspOption_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            unionDspOptionBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getUnionDspOptionFieldBuilder() : null;
                        } else {
                            // A non-empty field builder appends other's entries after its own.
                            unionDspOptionBuilder_.addAllMessages(other.unionDspOption_);
                        }
                    }
                }
                // Each int replaces this builder's value only when non-zero, so merging never
                // resets one. Example: this splashReqTimeout 3000, other 0, result 3000; other
                // 5000, result 5000.
                if (other.getExchangeId() != 0) {
                    setExchangeId(other.getExchangeId());
                }
                if (other.getApplicationId() != 0) {
                    setApplicationId(other.getApplicationId());
                }
                if (other.getSplashReqTimeout() != 0) {
                    setSplashReqTimeout(other.getSplashReqTimeout());
                }
                if (other.getFeedReqTimeout() != 0) {
                    setFeedReqTimeout(other.getFeedReqTimeout());
                }
                if (other.getBannerReqTimeout() != 0) {
                    setBannerReqTimeout(other.getBannerReqTimeout());
                }
                if (other.getInteractionReqTimeout() != 0) {
                    setInteractionReqTimeout(other.getInteractionReqTimeout());
                }
                if (other.getRewardVideoReqTimeout() != 0) {
                    setRewardVideoReqTimeout(other.getRewardVideoReqTimeout());
                }
                if (other.getCacheValidity() != 0) {
                    setCacheValidity(other.getCacheValidity());
                }
                // Unknown fields are merged in too.
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            /**
             * Always true; nothing is required.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Null registry is refused; callers pass an empty registry instead.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                try {
                    boolean done = false;
                    while (!done) {
                        // Loop ends at key 0 (end of input or limit) or an end-group key; a known
                        // field arriving with another wire type lands in default and is kept as
                        // unknown.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Key 10 = field 1, length-delimited, checked as UTF-8.
                            case 10: {
                                version_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            // Each key 34 carries one whole nested UnionDspOption, bounded by its
                            // length prefix; its parser reads that entry's own zone options in
                            // turn before it is appended here.
                            case 34: {
                                UnionDspOption m =
                                        input.readMessage(
                                                UnionDspOption.parser(),
                                                extensionRegistry);
                                // Appends to whichever store is active, taking ownership of the
                                // plain list first.
                                if (unionDspOptionBuilder_ == null) {
                                    ensureUnionDspOptionIsMutable();
                                    unionDspOption_.add(m);
                                } else {
                                    unionDspOptionBuilder_.addMessage(m);
                                }
                                break;
                            } // case 34
                            // Key 40 = field 5, varint; a later occurrence overwrites an earlier
                            // one.
                            case 40: {
                                exchangeId_ = input.readInt32();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 40
                            // Key 48 = field 6, varint.
                            case 48: {
                                applicationId_ = input.readInt32();
                                bitField0_ |= 0x00000008;
                                break;
                            } // case 48
                            // Key 56 = field 7, varint.
                            case 56: {
                                splashReqTimeout_ = input.readInt32();
                                bitField0_ |= 0x00000010;
                                break;
                            } // case 56
                            // Key 64 = field 8, varint.
                            case 64: {
                                feedReqTimeout_ = input.readInt32();
                                bitField0_ |= 0x00000020;
                                break;
                            } // case 64
                            // Key 72 = field 9, varint.
                            case 72: {
                                bannerReqTimeout_ = input.readInt32();
                                bitField0_ |= 0x00000040;
                                break;
                            } // case 72
                            // Key 80 = field 10, varint.
                            case 80: {
                                interactionReqTimeout_ = input.readInt32();
                                bitField0_ |= 0x00000080;
                                break;
                            } // case 80
                            // Key 88 = field 11, varint.
                            case 88: {
                                rewardVideoReqTimeout_ = input.readInt32();
                                bitField0_ |= 0x00000100;
                                break;
                            } // case 88
                            // Key 96 = field 12, varint.
                            case 96: {
                                cacheValidity_ = input.readInt32();
                                bitField0_ |= 0x00000200;
                                break;
                            } // case 96
                            default: {
                                // Unrecognized keys, including those for numbers 2 and 3, go to
                                // the unknown-field set; false only for an end-group key.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (InvalidProtocolBufferException e) {
                    // A wrapped IOException from the stream is rethrown as itself.
                    throw e.unwrapIOException();
                } finally {
                    // Notifies a parent even when parsing failed part-way.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * Set bits: 0x1 version, 0x2 list privately owned (not a field value), 0x4
             * exchange_id, 0x8 application_id, 0x10 splash, 0x20 feed, 0x40 banner, 0x80
             * interaction, 0x100 reward video, 0x200 cache_validity.
             */
            public int bitField0_;

            /**
             * String-or-ByteString storage, not volatile.
             */
            public Object version_ = "";
            /**
             * <code>string version = 1;</code>
             *
             * @return The version.
             */
            public String getVersion() {
                // Converts a ByteString to a String once and keeps it.
                Object ref = version_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string version = 1;</code>
             *
             * @return The bytes for version.
             */
            public ByteString
            getVersionBytes() {
                // Encodes a String once and keeps the ByteString.
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string version = 1;</code>
             *
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                // Null is rejected; "" is accepted and omitted on the wire.
                if (value == null) { throw new NullPointerException(); }
                version_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string version = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                // Restores the default "" and turns bit 0x1 off.
                version_ = getDefaultInstance().getVersion();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string version = 1;</code>
             *
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Rejects bytes that are not valid UTF-8 before storing.
                checkByteStringIsUtf8(value);
                version_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared immutable empty list; bit 0x2 tells whether it has been
             * replaced by an ArrayList this builder owns.
             */
            public List<UnionDspOption> unionDspOption_ =
                    Collections.emptyList();
            /**
             * Copy-on-write: the first mutation after creation, build or sharing copies the
             * entries into a new ArrayList and sets bit 0x2; later mutations reuse it, so a built
             * message or merged source never sees the change.
             */
            private void ensureUnionDspOptionIsMutable() {
                if (!((bitField0_ & 0x00000002) != 0)) {
                    unionDspOption_ = new ArrayList<UnionDspOption>(unionDspOption_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * Null until entry builders are first requested; once created it holds every entry and
             * unionDspOption_ is null, so each list method checks which store is active.
             */
            public RepeatedFieldBuilder<
                    UnionDspOption, UnionDspOption.Builder, UnionDspOptionOrBuilder> unionDspOptionBuilder_;

            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public List<UnionDspOption> getUnionDspOptionList() {
                // Read-only either way; the wrapper stops callers from bypassing
                // ensureUnionDspOptionIsMutable.
                if (unionDspOptionBuilder_ == null) {
                    return Collections.unmodifiableList(unionDspOption_);
                } else {
                    return unionDspOptionBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public int getUnionDspOptionCount() {
                // Count from whichever store is active.
                if (unionDspOptionBuilder_ == null) {
                    return unionDspOption_.size();
                } else {
                    return unionDspOptionBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public UnionDspOption getUnionDspOption(int index) {
                // Plain-list mode returns the stored entry; field-builder mode builds it from its
                // live builder if needed.
                if (unionDspOptionBuilder_ == null) {
                    return unionDspOption_.get(index);
                } else {
                    return unionDspOptionBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder setUnionDspOption(
                    int index, UnionDspOption value) {
                // In plain-list mode a null value is rejected before the list is copied or
                // changed.
                if (unionDspOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionDspOptionIsMutable();
                    // set keeps the size; an index outside 0 to size - 1 throws from the list.
                    unionDspOption_.set(index, value);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder setUnionDspOption(
                    int index, UnionDspOption.Builder builderForValue) {
                // builderForValue is built now, so later edits to it do not reach this list.
                if (unionDspOptionBuilder_ == null) {
                    ensureUnionDspOptionIsMutable();
                    unionDspOption_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    unionDspOptionBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder addUnionDspOption(UnionDspOption value) {
                // Appends at the end; null is rejected first in plain-list mode.
                if (unionDspOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionDspOptionIsMutable();
                    unionDspOption_.add(value);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder addUnionDspOption(
                    int index, UnionDspOption value) {
                if (unionDspOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureUnionDspOptionIsMutable();
                    // Inserts at index and shifts later entries right; index may equal the size to
                    // append.
                    unionDspOption_.add(index, value);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder addUnionDspOption(
                    UnionDspOption.Builder builderForValue) {
                // Builds the given builder now and appends the result.
                if (unionDspOptionBuilder_ == null) {
                    ensureUnionDspOptionIsMutable();
                    unionDspOption_.add(builderForValue.build());
                    onChanged();
                } else {
                    unionDspOptionBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder addUnionDspOption(
                    int index, UnionDspOption.Builder builderForValue) {
                if (unionDspOptionBuilder_ == null) {
                    ensureUnionDspOptionIsMutable();
                    unionDspOption_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    unionDspOptionBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder addAllUnionDspOption(
                    Iterable<? extends UnionDspOption> values) {
                // Takes ownership of the list, then copies each element of values into it through
                // the library helper.
                if (unionDspOptionBuilder_ == null) {
                    ensureUnionDspOptionIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, unionDspOption_);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.addAllMessages(values);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder clearUnionDspOption() {
                // Plain-list mode returns to the shared empty list and drops ownership;
                // field-builder mode empties the field builder but keeps it.
                if (unionDspOptionBuilder_ == null) {
                    unionDspOption_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public Builder removeUnionDspOption(int index) {
                // Takes ownership first so a shared list is not modified, then removes and shifts
                // later entries left.
                if (unionDspOptionBuilder_ == null) {
                    ensureUnionDspOptionIsMutable();
                    unionDspOption_.remove(index);
                    onChanged();
                } else {
                    unionDspOptionBuilder_.remove(index);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public UnionDspOption.Builder getUnionDspOptionBuilder(
                    int index) {
                // Switches to field-builder mode and returns a live builder for the entry, whose
                // edits, zone options included, show up in later builds.
                return getUnionDspOptionFieldBuilder().getBuilder(index);
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public UnionDspOptionOrBuilder getUnionDspOptionOrBuilder(
                    int index) {
                // Plain-list mode returns the built entry; field-builder mode may return a live
                // builder.
                if (unionDspOptionBuilder_ == null) {
                    return unionDspOption_.get(index);  } else {
                    return unionDspOptionBuilder_.getMessageOrBuilder(index);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public List<? extends UnionDspOptionOrBuilder>
            getUnionDspOptionOrBuilderList() {
                // Live view when a field builder exists, otherwise an unmodifiable wrapper of the
                // plain list.
                if (unionDspOptionBuilder_ != null) {
                    return unionDspOptionBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(unionDspOption_);
                }
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public UnionDspOption.Builder addUnionDspOptionBuilder() {
                // Appends an entry initialized from the default instance and returns its live
                // builder.
                return getUnionDspOptionFieldBuilder().addBuilder(
                        UnionDspOption.getDefaultInstance());
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public UnionDspOption.Builder addUnionDspOptionBuilder(
                    int index) {
                // Same as above but inserts at index.
                return getUnionDspOptionFieldBuilder().addBuilder(
                        index, UnionDspOption.getDefaultInstance());
            }
            /**
             * <code>repeated .dm_sdk.UnionDspOption union_dsp_option = 4;</code>
             */
            public List<UnionDspOption.Builder>
            getUnionDspOptionBuilderList() {
                // Switches to field-builder mode and returns builders for every entry.
                return getUnionDspOptionFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilder<
                    UnionDspOption, UnionDspOption.Builder, UnionDspOptionOrBuilder>
            getUnionDspOptionFieldBuilder() {
                // Creates the field builder from the current list, passing whether that list is
                // privately owned (bit 0x2) and whether this builder is clean; the plain list
                // reference is then nulled, leaving the field builder as the only holder of
                // entries.
                if (unionDspOptionBuilder_ == null) {
                    unionDspOptionBuilder_ = new RepeatedFieldBuilder<
                            UnionDspOption, UnionDspOption.Builder, UnionDspOptionOrBuilder>(
                            unionDspOption_,
                            ((bitField0_ & 0x00000002) != 0),
                            getParentForChildren(),
                            isClean());
                    unionDspOption_ = null;
                }
                return unionDspOptionBuilder_;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int exchangeId_ ;
            /**
             * <code>int32 exchange_id = 5;</code>
             *
             * @return The exchangeId.
             */
            @Override
            public int getExchangeId() {
                return exchangeId_;
            }
            /**
             * <code>int32 exchange_id = 5;</code>
             *
             * @param value The exchangeId to set.
             * @return This builder for chaining.
             */
            public Builder setExchangeId(int value) {

                // Sets bit 0x4 so buildPartial0 copies the value, 0 included.
                exchangeId_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>int32 exchange_id = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearExchangeId() {
                // Turns bit 0x4 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000004);
                exchangeId_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int applicationId_ ;
            /**
             * <code>int32 application_id = 6;</code>
             *
             * @return The applicationId.
             */
            @Override
            public int getApplicationId() {
                return applicationId_;
            }
            /**
             * <code>int32 application_id = 6;</code>
             *
             * @param value The applicationId to set.
             * @return This builder for chaining.
             */
            public Builder setApplicationId(int value) {

                // Sets bit 0x8.
                applicationId_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }
            /**
             * <code>int32 application_id = 6;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearApplicationId() {
                // Turns bit 0x8 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000008);
                applicationId_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default; 0 is also what the wire omits.
             */
            public int splashReqTimeout_ ;
            /**
             * <code>int32 splash_req_timeout = 7;</code>
             *
             * @return The splashReqTimeout.
             */
            @Override
            public int getSplashReqTimeout() {
                return splashReqTimeout_;
            }
            /**
             * <code>int32 splash_req_timeout = 7;</code>
             *
             * @param value The splashReqTimeout to set.
             * @return This builder for chaining.
             */
            public Builder setSplashReqTimeout(int value) {

                // Sets bit 0x10.
                splashReqTimeout_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
            /**
             * <code>int32 splash_req_timeout = 7;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearSplashReqTimeout() {
                // Turns bit 0x10 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000010);
                splashReqTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int feedReqTimeout_ ;
            /**
             * <code>int32 feed_req_timeout = 8;</code>
             *
             * @return The feedReqTimeout.
             */
            @Override
            public int getFeedReqTimeout() {
                return feedReqTimeout_;
            }
            /**
             * <code>int32 feed_req_timeout = 8;</code>
             *
             * @param value The feedReqTimeout to set.
             * @return This builder for chaining.
             */
            public Builder setFeedReqTimeout(int value) {

                // Sets bit 0x20.
                feedReqTimeout_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }
            /**
             * <code>int32 feed_req_timeout = 8;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearFeedReqTimeout() {
                // Turns bit 0x20 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000020);
                feedReqTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int bannerReqTimeout_ ;
            /**
             * <code>int32 banner_req_timeout = 9;</code>
             *
             * @return The bannerReqTimeout.
             */
            @Override
            public int getBannerReqTimeout() {
                return bannerReqTimeout_;
            }
            /**
             * <code>int32 banner_req_timeout = 9;</code>
             *
             * @param value The bannerReqTimeout to set.
             * @return This builder for chaining.
             */
            public Builder setBannerReqTimeout(int value) {

                // Sets bit 0x40.
                bannerReqTimeout_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }
            /**
             * <code>int32 banner_req_timeout = 9;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearBannerReqTimeout() {
                // Turns bit 0x40 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000040);
                bannerReqTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int interactionReqTimeout_ ;
            /**
             * <code>int32 interaction_req_timeout = 10;</code>
             *
             * @return The interactionReqTimeout.
             */
            @Override
            public int getInteractionReqTimeout() {
                return interactionReqTimeout_;
            }
            /**
             * <code>int32 interaction_req_timeout = 10;</code>
             *
             * @param value The interactionReqTimeout to set.
             * @return This builder for chaining.
             */
            public Builder setInteractionReqTimeout(int value) {

                // Sets bit 0x80.
                interactionReqTimeout_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }
            /**
             * <code>int32 interaction_req_timeout = 10;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearInteractionReqTimeout() {
                // Turns bit 0x80 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000080);
                interactionReqTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int rewardVideoReqTimeout_ ;
            /**
             * <code>int32 reward_video_req_timeout = 11;</code>
             *
             * @return The rewardVideoReqTimeout.
             */
            @Override
            public int getRewardVideoReqTimeout() {
                return rewardVideoReqTimeout_;
            }
            /**
             * <code>int32 reward_video_req_timeout = 11;</code>
             *
             * @param value The rewardVideoReqTimeout to set.
             * @return This builder for chaining.
             */
            public Builder setRewardVideoReqTimeout(int value) {

                // Sets bit 0x100.
                rewardVideoReqTimeout_ = value;
                bitField0_ |= 0x00000100;
                onChanged();
                return this;
            }
            /**
             * <code>int32 reward_video_req_timeout = 11;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearRewardVideoReqTimeout() {
                // Turns bit 0x100 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000100);
                rewardVideoReqTimeout_ = 0;
                onChanged();
                return this;
            }

            /**
             * Java default 0 matches the message default.
             */
            public int cacheValidity_ ;
            /**
             * <code>int32 cache_validity = 12;</code>
             *
             * @return The cacheValidity.
             */
            @Override
            public int getCacheValidity() {
                return cacheValidity_;
            }
            /**
             * <code>int32 cache_validity = 12;</code>
             *
             * @param value The cacheValidity to set.
             * @return This builder for chaining.
             */
            public Builder setCacheValidity(int value) {

                // Sets bit 0x200, the highest bit this builder uses.
                cacheValidity_ = value;
                bitField0_ |= 0x00000200;
                onChanged();
                return this;
            }
            /**
             * <code>int32 cache_validity = 12;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearCacheValidity() {
                // Turns bit 0x200 off and restores 0.
                bitField0_ = (bitField0_ & ~0x00000200);
                cacheValidity_ = 0;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Protobuf enum {@code dm_sdk.UnionDspId}
     */
    public enum UnionDspId
            implements ProtocolMessageEnum {
        /**
         * <code>INVALID_DSP = 0;</code>
         */
        INVALID_DSP(0),
        /**
         * <code>UNION_DOMOB = 10000;</code>
         */
        UNION_DOMOB(10000),
        /**
         * <code>UNION_BAIDU = 10001;</code>
         */
        UNION_BAIDU(10001),
        /**
         * <code>UNION_KUAISHOU = 10002;</code>
         */
        UNION_KUAISHOU(10002),
        /**
         * <code>UNION_JINGDONG = 10003;</code>
         */
        UNION_JINGDONG(10003),
        /**
         * <code>UNION_GROMORE = 10004;</code>
         */
        UNION_GROMORE(10004),
        /**
         * <code>UNION_GDT = 10005;</code>
         */
        UNION_GDT(10005),
        /**
         * <code>UNION_TANX = 10006;</code>
         */
        UNION_TANX(10006),
        /**
         * Represents numbers that match no listed constant; getNumber and getValueDescriptor throw
         * for it, so its -1 never reaches the wire.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>INVALID_DSP = 0;</code>
         */
        public static final int INVALID_DSP_VALUE = 0;
        /**
         * <code>UNION_DOMOB = 10000;</code>
         */
        public static final int UNION_DOMOB_VALUE = 10000;
        /**
         * <code>UNION_BAIDU = 10001;</code>
         */
        public static final int UNION_BAIDU_VALUE = 10001;
        /**
         * <code>UNION_KUAISHOU = 10002;</code>
         */
        public static final int UNION_KUAISHOU_VALUE = 10002;
        /**
         * <code>UNION_JINGDONG = 10003;</code>
         */
        public static final int UNION_JINGDONG_VALUE = 10003;
        /**
         * <code>UNION_GROMORE = 10004;</code>
         */
        public static final int UNION_GROMORE_VALUE = 10004;
        /**
         * <code>UNION_GDT = 10005;</code>
         */
        public static final int UNION_GDT_VALUE = 10005;
        /**
         * <code>UNION_TANX = 10006;</code>
         */
        public static final int UNION_TANX_VALUE = 10006;

        static {
            // Runtime-version check at enum class load.
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    UnionDspId.class.getName());
        }

        /**
         * Wire number of the constant; calling it on UNRECOGNIZED throws IllegalArgumentException.
         */
        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static UnionDspId valueOf(int value) {
            // Deprecated alias that behaves exactly like forNumber, null for unknown numbers
            // included.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static UnionDspId forNumber(int value) {
            // Returns null, not UNRECOGNIZED, for numbers outside the list: forNumber(0) is
            // INVALID_DSP, while forNumber(10007) and forNumber(-1) are null. UnionDspOption's
            // union_dsp_id is a plain int, so callers map it through this method and must handle
            // null.
            switch (value) {
                case 0: return INVALID_DSP;
                case 10000: return UNION_DOMOB;
                case 10001: return UNION_BAIDU;
                case 10002: return UNION_KUAISHOU;
                case 10003: return UNION_JINGDONG;
                case 10004: return UNION_GROMORE;
                case 10005: return UNION_GDT;
                case 10006: return UNION_TANX;
                default: return null;
            }
        }

        /**
         * Map used by the runtime to turn wire numbers into constants; it shares forNumber's null
         * for unknown numbers.
         */
        public static Internal.EnumLiteMap<UnionDspId>
        internalGetValueMap() {
            return internalValueMap;
        }
        public static final Internal.EnumLiteMap<
                UnionDspId> internalValueMap =
                new Internal.EnumLiteMap<UnionDspId>() {
                    // Delegates to forNumber.
                    public UnionDspId findValueByNumber(int number) {
                        return UnionDspId.forNumber(number);
                    }
                };

        /**
         * Looks the descriptor up by ordinal, which relies on the listed constants being declared
         * in the same order as the enum descriptor's values; UNRECOGNIZED has no descriptor entry,
         * hence the guard.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(ordinal());
        }
        /**
         * Same descriptor for every constant.
         */
        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        /**
         * The first enum type of the file descriptor; the index must stay in step with the
         * descriptor data.
         */
        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            return UnionConfig.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * values() snapshot with UNRECOGNIZED last, indexed by descriptor index in valueOf below.
         */
        public static final UnionDspId[] VALUES = values();

        /**
         * Maps a descriptor value back to its constant.
         */
        public static UnionDspId valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // A descriptor from any other enum type is rejected.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // Index -1 marks a value unknown to this file's descriptor, which maps to
            // UNRECOGNIZED.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * Wire number given in each constant's declaration.
         */
        public final int value;

        private UnionDspId(int value) {
            this.value = value;
        }
    }

    /**
     * Descriptors and accessor tables for the three messages, assigned once in the static block
     * below and read by each message's and builder's getDescriptor and
     * internalGetFieldAccessorTable.
     */
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_UnionDspOption_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_UnionDspOption_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_UnionZoneOption_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_UnionZoneOption_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_UnionConfiguration_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_UnionConfiguration_fieldAccessorTable;

    /**
     * File descriptor covering all three messages and the enum; assigned once in the static block.
     */
    public static Descriptors.FileDescriptor descriptor;
    static {
        // Runtime-version check for the outer class.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                UnionConfig.class.getName());
        // Serialized schema description split into string chunks; it must list the messages and
        // the enum in the order that the index lookups below assume.
        String[] descriptorData = {
                "\n\030union_config_types.proto\022\006dm_sdk\"\235\001\n\016" +
                        "UnionDspOption\022\024\n\014union_dsp_id\030\001 \001(\005\022\023\n\013" +
                        "union_appid\030\002 \001(\t\0222\n\021union_zone_option\030\003" +
                        " \003(\0132\027.dm_sdk.UnionZoneOption\022\021\n\timp_rati" +
                        "o\030\004 \001(\005\022\031\n\021expand_channel_id\030\005 \001(\t\"V\n\017U" +
                        "nionZoneOption\022\022\n\nad_zone_id\030\001 \001(\t\022\030\n\020un" +
                        "ion_ad_zone_id\030\002 \001(\t\022\025\n\rprofit_margin\030\003 " +
                        "\001(\005\"\261\002\n\022UnionConfiguration\022\017\n\007version\030\001 " +
                        "\001(\t\0220\n\020union_dsp_option\030\004 \003(\0132\026.dm_sdk.U" +
                        "nionDspOption\022\023\n\013exchange_id\030\005 \001(\005\022\026\n\016ap" +
                        "plication_id\030\006 \001(\005\022\032\n\022splash_req_timeout" +
                        "\030\007 \001(\005\022\030\n\020feed_req_timeout\030\010 \001(\005\022\032\n\022banne" +
                        "r_req_timeout\030\t \001(\005\022\037\n\027interaction_req_ti" +
                        "meout\030\n \001(\005\022 \n\030reward_video_req_timeout\030\013" +
                        " \001(\005\022\026\n\016cache_validity\030\014 \001(\005*\240\001\n\nUnionDsp" +
                        "Id\022\017\n\013INVALID_DSP\020\000\022\020\n\013UNION_DOMOB\020\220N\022\020\n" +
                        "\013UNION_BAIDU\020\221N\022\023\n\016UNION_KUAISHOU\020\222N\022\023\n\016" +
                        "UNION_JINGDONG\020\223N\022\022\n\rUNION_GROMORE\020\224N\022\016" +
                        "\n\tUNION_GDT\020\225N\022\017\n\nUNION_TANX\020\226NB)\n\032com.d" +
                        "omob.sdk.common.protoB\013UnionConfigb\006pro" +
                        "to3"
        };
        // Parses the descriptor data with no dependency files; malformed data fails class
        // initialization.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                        });
        // Index 0 is UnionDspOption, 1 UnionZoneOption, 2 UnionConfiguration; each message class
        // reads its descriptor through these fields, so a wrong index would attach the wrong field
        // list to a class.
        internal_static_dm_sdk_UnionDspOption_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Accessor names are the camel-case field names in field order; reflection looks up the
        // get, set and clear methods from them, so each entry must match methods declared on
        // UnionDspOption and its Builder.
        internal_static_dm_sdk_UnionDspOption_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_UnionDspOption_descriptor,
                new String[] { "UnionDspId", "UnionAppid", "UnionZoneOption", "ImpRatio", "ExpandChannelId", });
        internal_static_dm_sdk_UnionZoneOption_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Names for UnionZoneOption's three fields, matched to its accessor methods.
        internal_static_dm_sdk_UnionZoneOption_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_UnionZoneOption_descriptor,
                new String[] { "AdZoneId", "UnionAdZoneId", "ProfitMargin", });
        internal_static_dm_sdk_UnionConfiguration_descriptor =
                getDescriptor().getMessageTypes().get(2);
        // Names for UnionConfiguration's ten fields, matched to its accessor methods.
        internal_static_dm_sdk_UnionConfiguration_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_UnionConfiguration_descriptor,
                new String[] { "Version", "UnionDspOption", "ExchangeId", "ApplicationId", "SplashReqTimeout", "FeedReqTimeout", "BannerReqTimeout", "InteractionReqTimeout", "RewardVideoReqTimeout", "CacheValidity", });
        // Finalizes feature resolution for every descriptor in the file, after all lookups above
        // are done.
        descriptor.resolveAllFeaturesImmutable();
    }

    /**
     * The descriptor built in the static block; never null once the class has loaded.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * The schema declares no extensions, so there is nothing to register.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // Forwards to the lite overload, which does nothing.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
}
