package com.bririvan.sdk.common.proto;

import com.bririvan.sdk.protobuf.AbstractMessage;
import com.bririvan.sdk.protobuf.AbstractMessageLite;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.CodedInputStream;
import com.bririvan.sdk.protobuf.Descriptors;
import com.bririvan.sdk.protobuf.ExtensionRegistryLite;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.Internal;
import com.bririvan.sdk.protobuf.InvalidProtocolBufferException;
import com.bririvan.sdk.protobuf.Message;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import com.bririvan.sdk.protobuf.ProtocolMessageEnum;
import com.bririvan.sdk.protobuf.RuntimeVersion;
import java.util.List;

public final class Config {

    public static final Descriptors.Descriptor internal_static_dm_sdk_MediaOption_descriptor;

    public static final GeneratedMessage.FieldAccessorTable internal_static_dm_sdk_MediaOption_fieldAccessorTable;

    public static Descriptors.FileDescriptor descriptor;

    public
    interface MediaOptionOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
         * @return The enum numeric value on the wire for renderType.
         */
        int getRenderTypeValue();

        /**
         * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
         * @return The renderType.
         */
        MediaOption.RenderType getRenderType();

        /**
         * <code>int64 templateId = 2;</code>
         * @return The templateId.
         */
        long getTemplateId();

        /**
         * <code>repeated int64 tagId = 3;</code>
         * @return A list containing the tagId.
         */
        List<Long> getTagIdList();

        /**
         * <code>repeated int64 tagId = 3;</code>
         * @return The count of tagId.
         */
        int getTagIdCount();

        /**
         * <code>repeated int64 tagId = 3;</code>
         * @param index The index of the element to return.
         * @return The tagId at the given index.
         */
        long getTagId(int index);

        /**
         * <code>string adpId = 4;</code>
         * @return The adpId.
         */
        String getAdpId();

        /**
         * <code>string adpId = 4;</code>
         * @return The bytes for adpId.
         */
        ByteString
                getAdpIdBytes();

        /**
         * <code>string adpName = 5;</code>
         * @return The adpName.
         */
        String getAdpName();

        /**
         * <code>string adpName = 5;</code>
         * @return The bytes for adpName.
         */
        ByteString
                getAdpNameBytes();

        /**
         * <code>bool playSounds = 7;</code>
         * @return The playSounds.
         */
        boolean getPlaySounds();

        /**
         * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
         * @return The enum numeric value on the wire for awardCbType.
         */
        int getAwardCbTypeValue();

        /**
         * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
         * @return The awardCbType.
         */
        MediaOption.AwardCallbackType getAwardCbType();

        /**
         * <code>string awardCbUrl = 10;</code>
         * @return The awardCbUrl.
         */
        String getAwardCbUrl();

        /**
         * <code>string awardCbUrl = 10;</code>
         * @return The bytes for awardCbUrl.
         */
        ByteString
                getAwardCbUrlBytes();
    }

    /**
     * Protobuf type {@code dm.sdk.MediaOption}
     */
    public static final class MediaOption extends GeneratedMessage implements MediaOptionOrBuilder {

        /**
         * Protobuf enum {@code dm.sdk.MediaOption.AwardCallbackType}
         */
        public enum AwardCallbackType implements ProtocolMessageEnum {
            /**
             * <code>CLIENT_CALLBACK = 0;</code>
             */
            CLIENT_CALLBACK(0),
            /**
             * <code>SERVER_CALLBACK = 1;</code>
             */
            SERVER_CALLBACK(1),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>CLIENT_CALLBACK = 0;</code>
             */
            public static final int CLIENT_CALLBACK_VALUE = 0;
            /**
             * <code>SERVER_CALLBACK = 1;</code>
             */
            public static final int SERVER_CALLBACK_VALUE = 1;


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
            public static AwardCallbackType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             */
            public static AwardCallbackType forNumber(int value) {
                switch (value) {
                    case 0:
                        return CLIENT_CALLBACK;
                    case 1:
                        return SERVER_CALLBACK;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<AwardCallbackType> internalGetValueMap() {
                return internalValueMap;
            }

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                        AwardCallbackType.class.getName());
            }

            public static final Internal.EnumLiteMap<AwardCallbackType> internalValueMap =
                    new Internal.EnumLiteMap<AwardCallbackType>() {
                        @Override
                        public AwardCallbackType findValueByNumber(int number) {
                            return AwardCallbackType.forNumber(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalStateException(
                            "Can't get the descriptor of an unrecognized enum value.");
                }
                return getDescriptor().getValues().get(ordinal());
            }

            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return MediaOption.getDescriptor().getEnumTypes().get(1);
            }

            public static final AwardCallbackType[] VALUES = values();

            public static AwardCallbackType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }

            public final int value;

            private AwardCallbackType(int value) {
                this.value = value;
            }
        }

        public int renderType_ = 0;

        public long templateId_ = 0L;

        @SuppressWarnings("protobuf-field-type-change")
        public Internal.LongList tagId_ = emptyLongList();

        @SuppressWarnings("serial")
        public volatile Object adpId_ = "";

        @SuppressWarnings("serial")
        public volatile Object adpName_ = "";

        public boolean playSounds_ = false;

        public int awardCbType_ = 0;

        @SuppressWarnings("serial")
        public volatile Object awardCbUrl_ = "";

        /**
         * Protobuf type {@code dm.sdk.MediaOption}
         */
        public static final class Builder extends GeneratedMessage.Builder<MediaOption.Builder>
                implements MediaOptionOrBuilder {
            public int bitField0_;

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Config.internal_static_dm_sdk_MediaOption_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Config.internal_static_dm_sdk_MediaOption_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MediaOption.class, MediaOption.Builder.class);
            }

            private Builder() {

            }

            private Builder(
                    AbstractMessage.BuilderParent parent) {
                super(parent);

            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                renderType_ = 0;
                templateId_ = 0L;
                tagId_ = MediaOption.access$3200();
                adpId_ = "";
                adpName_ = "";
                playSounds_ = false;
                awardCbType_ = 0;
                awardCbUrl_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return Config.internal_static_dm_sdk_MediaOption_descriptor;
            }

            @Override
            public MediaOption getDefaultInstanceForType() {
                return MediaOption.getDefaultInstance();
            }

            @Override
            public MediaOption build() {
                MediaOption result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MediaOption buildPartial() {
                MediaOption result = new MediaOption(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(MediaOption result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.renderType_ = renderType_;
                }
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.templateId_ = templateId_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    tagId_.makeImmutable();
                    result.tagId_ = tagId_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.adpId_ = adpId_;
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.adpName_ = adpName_;
                }
                if (((from_bitField0_ & 0x00000020) != 0)) {
                    result.playSounds_ = playSounds_;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.awardCbType_ = awardCbType_;
                }
                if (((from_bitField0_ & 0x00000080) != 0)) {
                    result.awardCbUrl_ = awardCbUrl_;
                }
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof MediaOption) {
                    return mergeFrom((MediaOption) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(MediaOption other) {
                if (other == MediaOption.getDefaultInstance()) {
                    return this;
                }
                if (other.renderType_ != 0) {
                    setRenderTypeValue(other.getRenderTypeValue());
                }
                if (other.getTemplateId() != 0L) {
                    setTemplateId(other.getTemplateId());
                }
                if (!other.tagId_.isEmpty()) {
                    if (tagId_.isEmpty()) {
                        tagId_ = other.tagId_;
                        tagId_.makeImmutable();
                        bitField0_ |= 0x00000004;
                    } else {
                        ensureTagIdIsMutable();
                        tagId_.addAll(other.tagId_);
                    }
                    onChanged();
                }
                if (!other.getAdpId().isEmpty()) {
                    adpId_ = other.adpId_;
                    bitField0_ |= 0x00000008;
                    onChanged();
                }
                if (!other.getAdpName().isEmpty()) {
                    adpName_ = other.adpName_;
                    bitField0_ |= 0x00000010;
                    onChanged();
                }
                if (other.getPlaySounds() != false) {
                    setPlaySounds(other.getPlaySounds());
                }
                if (other.awardCbType_ != 0) {
                    setAwardCbTypeValue(other.getAwardCbTypeValue());
                }
                if (!other.getAwardCbUrl().isEmpty()) {
                    awardCbUrl_ = other.awardCbUrl_;
                    bitField0_ |= 0x00000080;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                try {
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
                                case 8: {
                                    renderType_ = input.readEnum();
                                    bitField0_ |= 0x00000001;
                                    break;
                                } // case 8
                                case 16: {
                                    templateId_ = input.readInt64();
                                    bitField0_ |= 0x00000002;
                                    break;
                                } // case 16
                                case 24: {
                                    long v = input.readInt64();
                                    ensureTagIdIsMutable();
                                    tagId_.addLong(v);
                                    break;
                                } // case 24
                                case 26: {
                                    int length = input.readRawVarint32();
                                    int limit = input.pushLimit(length);
                                    ensureTagIdIsMutable();
                                    while (input.getBytesUntilLimit() > 0) {
                                        tagId_.addLong(input.readInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                } // case 26
                                case 34: {
                                    adpId_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000008;
                                    break;
                                } // case 34
                                case 42: {
                                    adpName_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000010;
                                    break;
                                } // case 42
                                case 56: {
                                    playSounds_ = input.readBool();
                                    bitField0_ |= 0x00000020;
                                    break;
                                } // case 56
                                case 72: {
                                    awardCbType_ = input.readEnum();
                                    bitField0_ |= 0x00000040;
                                    break;
                                } // case 72
                                case 82: {
                                    awardCbUrl_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000080;
                                    break;
                                } // case 82
                                default: {
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                } // default:
                            } // switch (tag)
                        } // while (!done)
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        onChanged();
                    } // finally
                    return this;
                } catch (Throwable thrown) {
                    // I/O errors leave unchecked, since this signature declares no exception
                    throw rethrow$(thrown);
                }
            }

            public int renderType_ = 0;

            /**
             * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
             * @return The enum numeric value on the wire for renderType.
             */
            @Override
            public int getRenderTypeValue() {
                return renderType_;
            }

            /**
             * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
             * @param value The enum numeric value on the wire for renderType to set.
             * @return This builder for chaining.
             */
            public Builder setRenderTypeValue(int value) {
                renderType_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            /**
             * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
             * @return The renderType.
             */
            @Override
            public RenderType getRenderType() {
                RenderType result = RenderType.forNumber(renderType_);
                return result == null ? RenderType.UNRECOGNIZED : result;
            }

            /**
             * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
             * @param value The renderType to set.
             * @return This builder for chaining.
             */
            public Builder setRenderType(RenderType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                renderType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.dm.sdk.MediaOption.RenderType renderType = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearRenderType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                renderType_ = 0;
                onChanged();
                return this;
            }

            public long templateId_;

            /**
             * <code>int64 templateId = 2;</code>
             * @return The templateId.
             */
            @Override
            public long getTemplateId() {
                return templateId_;
            }

            /**
             * <code>int64 templateId = 2;</code>
             * @param value The templateId to set.
             * @return This builder for chaining.
             */
            public Builder setTemplateId(long value) {

                templateId_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * <code>int64 templateId = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearTemplateId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                templateId_ = 0L;
                onChanged();
                return this;
            }

            public Internal.LongList tagId_ = MediaOption.access$4200();

            private void ensureTagIdIsMutable() {
                if (!tagId_.isModifiable()) {
                    tagId_ = (Internal.LongList) MediaOption.access$4300(tagId_);
                }
                bitField0_ |= 0x00000004;
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @return A list containing the tagId.
             */
            @Override
            public List<Long>
            getTagIdList() {
                tagId_.makeImmutable();
                return tagId_;
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @return The count of tagId.
             */
            public int getTagIdCount() {
                return tagId_.size();
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @param index The index of the element to return.
             * @return The tagId at the given index.
             */
            public long getTagId(int index) {
                return tagId_.getLong(index);
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @param index The index to set the value at.
             * @param value The tagId to set.
             * @return This builder for chaining.
             */
            public Builder setTagId(
                    int index, long value) {

                ensureTagIdIsMutable();
                tagId_.setLong(index, value);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @param value The tagId to add.
             * @return This builder for chaining.
             */
            public Builder addTagId(long value) {

                ensureTagIdIsMutable();
                tagId_.addLong(value);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @param values The tagId to add.
             * @return This builder for chaining.
             */
            public Builder addAllTagId(
                    Iterable<? extends Long> values) {
                ensureTagIdIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, tagId_);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            /**
             * <code>repeated int64 tagId = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearTagId() {
                tagId_ = MediaOption.access$4400();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }

            public Object adpId_ = "";

            /**
             * <code>string adpId = 4;</code>
             * @return The adpId.
             */
            public String getAdpId() {
                Object ref = adpId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adpId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string adpId = 4;</code>
             * @return The bytes for adpId.
             */
            public ByteString
            getAdpIdBytes() {
                Object ref = adpId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    adpId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string adpId = 4;</code>
             * @param value The adpId to set.
             * @return This builder for chaining.
             */
            public Builder setAdpId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                adpId_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            /**
             * <code>string adpId = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearAdpId() {
                adpId_ = getDefaultInstance().getAdpId();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            /**
             * <code>string adpId = 4;</code>
             * @param value The bytes for adpId to set.
             * @return This builder for chaining.
             */
            public Builder setAdpIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                MediaOption.access$4500(value);

                adpId_ = value;
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            public Object adpName_ = "";

            /**
             * <code>string adpName = 5;</code>
             * @return The adpName.
             */
            public String getAdpName() {
                Object ref = adpName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adpName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string adpName = 5;</code>
             * @return The bytes for adpName.
             */
            public ByteString
            getAdpNameBytes() {
                Object ref = adpName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    adpName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string adpName = 5;</code>
             * @param value The adpName to set.
             * @return This builder for chaining.
             */
            public Builder setAdpName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                adpName_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            /**
             * <code>string adpName = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearAdpName() {
                adpName_ = getDefaultInstance().getAdpName();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
                return this;
            }

            /**
             * <code>string adpName = 5;</code>
             * @param value The bytes for adpName to set.
             * @return This builder for chaining.
             */
            public Builder setAdpNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                MediaOption.access$4600(value);

                adpName_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            public boolean playSounds_;

            /**
             * <code>bool playSounds = 7;</code>
             * @return The playSounds.
             */
            @Override
            public boolean getPlaySounds() {
                return playSounds_;
            }

            /**
             * <code>bool playSounds = 7;</code>
             * @param value The playSounds to set.
             * @return This builder for chaining.
             */
            public Builder setPlaySounds(boolean value) {

                playSounds_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }

            /**
             * <code>bool playSounds = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearPlaySounds() {
                bitField0_ = (bitField0_ & ~0x00000020);
                playSounds_ = false;
                onChanged();
                return this;
            }

            public int awardCbType_ = 0;

            /**
             * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
             * @return The enum numeric value on the wire for awardCbType.
             */
            @Override
            public int getAwardCbTypeValue() {
                return awardCbType_;
            }

            /**
             * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
             * @param value The enum numeric value on the wire for awardCbType to set.
             * @return This builder for chaining.
             */
            public Builder setAwardCbTypeValue(int value) {
                awardCbType_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }

            /**
             * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
             * @return The awardCbType.
             */
            @Override
            public MediaOption.AwardCallbackType getAwardCbType() {
                AwardCallbackType result = MediaOption.AwardCallbackType.forNumber(awardCbType_);
                return result == null ? MediaOption.AwardCallbackType.UNRECOGNIZED : result;
            }

            /**
             * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
             * @param value The awardCbType to set.
             * @return This builder for chaining.
             */
            public Builder setAwardCbType(MediaOption.AwardCallbackType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                awardCbType_ = value.getNumber();
                onChanged();
                return this;
            }

            /**
             * <code>.dm.sdk.MediaOption.AwardCallbackType awardCbType = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearAwardCbType() {
                bitField0_ = (bitField0_ & ~0x00000040);
                awardCbType_ = 0;
                onChanged();
                return this;
            }

            public Object awardCbUrl_ = "";

            /**
             * <code>string awardCbUrl = 10;</code>
             * @return The awardCbUrl.
             */
            public String getAwardCbUrl() {
                Object ref = awardCbUrl_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    awardCbUrl_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string awardCbUrl = 10;</code>
             * @return The bytes for awardCbUrl.
             */
            public ByteString
            getAwardCbUrlBytes() {
                Object ref = awardCbUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    awardCbUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string awardCbUrl = 10;</code>
             * @param value The awardCbUrl to set.
             * @return This builder for chaining.
             */
            public Builder setAwardCbUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                awardCbUrl_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }

            /**
             * <code>string awardCbUrl = 10;</code>
             * @return This builder for chaining.
             */
            public Builder clearAwardCbUrl() {
                awardCbUrl_ = getDefaultInstance().getAwardCbUrl();
                bitField0_ = (bitField0_ & ~0x00000080);
                onChanged();
                return this;
            }

            /**
             * <code>string awardCbUrl = 10;</code>
             * @param value The bytes for awardCbUrl to set.
             * @return This builder for chaining.
             */
            public Builder setAwardCbUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                MediaOption.access$4700(value);

                awardCbUrl_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
