package com.bririvan.sdk.common.proto;

import com.bririvan.sdk.protobuf.AbstractMessage;
import com.bririvan.sdk.protobuf.AbstractMessageLite;
import com.bririvan.sdk.protobuf.AbstractParser;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.CodedInputStream;
import com.bririvan.sdk.protobuf.CodedOutputStream;
import com.bririvan.sdk.protobuf.Descriptors;
import com.bririvan.sdk.protobuf.ExtensionRegistryLite;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.Internal;
import com.bririvan.sdk.protobuf.InvalidProtocolBufferException;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import com.bririvan.sdk.protobuf.Parser;
import com.bririvan.sdk.protobuf.RuntimeVersion;
import com.bririvan.sdk.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Config {
    public static final GeneratedMessage.FieldAccessorTable internal_static_dm_sdk_MediaOption_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_dm_sdk_MediaOption_descriptor;

    public interface MediaOptionOrBuilder extends MessageOrBuilder {
        String getAdpId();

        ByteString getAdpIdBytes();

        String getAdpName();

        ByteString getAdpNameBytes();

        MediaOption.AwardCallbackType getAwardCbType();

        int getAwardCbTypeValue();

        String getAwardCbUrl();

        ByteString getAwardCbUrlBytes();

        boolean getPlaySounds();

        MediaOption.RenderType getRenderType();

        int getRenderTypeValue();

        long getTagId(int i);

        int getTagIdCount();

        List<Long> getTagIdList();

        long getTemplateId();
    }

    public interface NewTargetOptionOrBuilder extends MessageOrBuilder {
        String getAdSlotId();

        ByteString getAdSlotIdBytes();

        int getAppEvokeOptimization();

        int getClickEnlargeValue();

        int getClickReduceValue();

        int getDspId(int i);

        int getDspIdCount();

        List<Integer> getDspIdList();

        String getEndTime();

        ByteString getEndTimeBytes();

        String getGyroscopeSensitivity();

        ByteString getGyroscopeSensitivityBytes();

        boolean getOpen();

        int getRatio();

        String getStartTime();

        ByteString getStartTimeBytes();

        long getTemplateId(int i);

        int getTemplateIdCount();

        List<Long> getTemplateIdList();
    }

    public static final class MediaOption extends GeneratedMessage
            implements MediaOptionOrBuilder {
        public static final int ADP_ID_FIELD_NUMBER = 4;
        public static final int ADP_NAME_FIELD_NUMBER = 5;
        public static final int AWARD_CB_TYPE_FIELD_NUMBER = 9;
        public static final int AWARD_CB_URL_FIELD_NUMBER = 10;
        public static final MediaOption DEFAULT_INSTANCE;
        public static final int PLAY_SOUNDS_FIELD_NUMBER = 7;
        public static final Parser<MediaOption> PARSER;
        public static final int RENDER_TYPE_FIELD_NUMBER = 1;
        public static final int TAG_ID_FIELD_NUMBER = 3;
        public static final int TEMPLATE_ID_FIELD_NUMBER = 2;
        public static final long serialVersionUID = 0;
        public volatile Object adpId_ = "";
        public volatile Object adpName_ = "";
        public int awardCbType_ = 0;
        public volatile Object awardCbUrl_ = "";
        public boolean playSounds_ = false;
        public int renderType_ = 0;
        public Internal.LongList tagId_ = emptyLongList();
        public long templateId_ = 0;
        public int tagIdMemoizedSerializedSize = -1;
        public byte memoizedIsInitialized = (byte) -1;

        static {
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "", MediaOption.class.getName());
            DEFAULT_INSTANCE = new MediaOption();
            PARSER = new AbstractParser<MediaOption>() {
                @Override
                public MediaOption parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };
        }

        public static Internal.LongList access$3200() {
            return GeneratedMessage.emptyLongList();
        }

        public static Internal.LongList access$4200() {
            return GeneratedMessage.emptyLongList();
        }

        public static Internal.ProtobufList access$4300(Internal.ProtobufList list) {
            return GeneratedMessage.makeMutableCopy(list);
        }

        public static Internal.LongList access$4400() {
            return GeneratedMessage.emptyLongList();
        }

        public static void access$4500(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$4600(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        public static void access$4700(ByteString string) {
            AbstractMessageLite.checkByteStringIsUtf8(string);
        }

        private MediaOption(com.bririvan.sdk.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
        }

        public MediaOption() {
            this.renderType_ = 0;
            this.tagId_ = emptyLongList();
            this.adpId_ = "";
            this.adpName_ = "";
            this.awardCbType_ = 0;
            this.awardCbUrl_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_dm_sdk_MediaOption_descriptor;
        }

        public static MediaOption getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MediaOption parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer);
        }

        public static MediaOption parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
        }

        public static MediaOption parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static MediaOption parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static MediaOption parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr);
        }

        public static MediaOption parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(bArr, extensionRegistryLite);
        }

        public static MediaOption parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, inputStream);
        }

        public static MediaOption parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MediaOption parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessage.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static MediaOption parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessage.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static MediaOption parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, codedInputStream);
        }

        public static MediaOption parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessage.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MediaOption mediaOption) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(mediaOption);
        }

        public static Parser<MediaOption> parser() {
            return PARSER;
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_dm_sdk_MediaOption_fieldAccessorTable.ensureFieldAccessorsInitialized(MediaOption.class, Builder.class);
        }

        public int getRenderTypeValue() {
            return this.renderType_;
        }

        public RenderType getRenderType() {
            RenderType forNumber = RenderType.forNumber(this.renderType_);
            return forNumber == null ? RenderType.UNRECOGNIZED : forNumber;
        }

        public long getTemplateId() {
            return this.templateId_;
        }

        public List<Long> getTagIdList() {
            return this.tagId_;
        }

        public int getTagIdCount() {
            return this.tagId_.size();
        }

        public long getTagId(int i) {
            return this.tagId_.getLong(i);
        }

        public String getAdpId() {
            Object obj = this.adpId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.adpId_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getAdpIdBytes() {
            Object obj = this.adpId_;
            if (obj instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.adpId_ = bytes;
                return bytes;
            }
            return (ByteString) obj;
        }

        public String getAdpName() {
            Object obj = this.adpName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.adpName_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getAdpNameBytes() {
            Object obj = this.adpName_;
            if (obj instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.adpName_ = bytes;
                return bytes;
            }
            return (ByteString) obj;
        }

        public boolean getPlaySounds() {
            return this.playSounds_;
        }

        public int getAwardCbTypeValue() {
            return this.awardCbType_;
        }

        public AwardCallbackType getAwardCbType() {
            AwardCallbackType forNumber = AwardCallbackType.forNumber(this.awardCbType_);
            return forNumber == null ? AwardCallbackType.UNRECOGNIZED : forNumber;
        }

        public String getAwardCbUrl() {
            Object obj = this.awardCbUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.awardCbUrl_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getAwardCbUrlBytes() {
            Object obj = this.awardCbUrl_;
            if (obj instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) obj);
                this.awardCbUrl_ = bytes;
                return bytes;
            }
            return (ByteString) obj;
        }

        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == (byte) 1) {
                return true;
            }
            if (initialized == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if (this.renderType_ != RenderType.TEMPLATE_RENDERING.getNumber()) {
                codedOutputStream.writeEnum(1, this.renderType_);
            }
            long templateId = this.templateId_;
            if (templateId != 0) {
                codedOutputStream.writeInt64(2, templateId);
            }
            // Packed tag_id: tag 26 is field 3 with the length-delimited wire type
            if (getTagIdList().size() > 0) {
                codedOutputStream.writeUInt32NoTag(26);
                codedOutputStream.writeUInt32NoTag(this.tagIdMemoizedSerializedSize);
            }
            for (int i = 0; i < this.tagId_.size(); i++) {
                codedOutputStream.writeInt64NoTag(this.tagId_.getLong(i));
            }
            if (!GeneratedMessage.isStringEmpty(this.adpId_)) {
                GeneratedMessage.writeString(codedOutputStream, 4, this.adpId_);
            }
            if (!GeneratedMessage.isStringEmpty(this.adpName_)) {
                GeneratedMessage.writeString(codedOutputStream, 5, this.adpName_);
            }
            boolean playSounds = this.playSounds_;
            if (playSounds) {
                codedOutputStream.writeBool(7, playSounds);
            }
            if (this.awardCbType_ != AwardCallbackType.CLIENT_CALLBACK.getNumber()) {
                codedOutputStream.writeEnum(9, this.awardCbType_);
            }
            if (!GeneratedMessage.isStringEmpty(this.awardCbUrl_)) {
                GeneratedMessage.writeString(codedOutputStream, 10, this.awardCbUrl_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int size = this.renderType_ != RenderType.TEMPLATE_RENDERING.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, this.renderType_) : 0;
            long templateId = this.templateId_;
            if (!(templateId == 0)) {
                size += CodedOutputStream.computeInt64Size(2, templateId);
            }
            int tagIdDataSize = 0;
            for (int i2 = 0; i2 < this.tagId_.size(); i2++) {
                tagIdDataSize += CodedOutputStream.computeInt64SizeNoTag(this.tagId_.getLong(i2));
            }
            size += tagIdDataSize;
            if (!getTagIdList().isEmpty()) {
                size = ((size + 1) + CodedOutputStream.computeInt32SizeNoTag(tagIdDataSize));
            }
            this.tagIdMemoizedSerializedSize = tagIdDataSize;
            if (!GeneratedMessage.isStringEmpty(this.adpId_)) {
                size += GeneratedMessage.computeStringSize(4, this.adpId_);
            }
            if (!GeneratedMessage.isStringEmpty(this.adpName_)) {
                size += GeneratedMessage.computeStringSize(5, this.adpName_);
            }
            boolean playSounds = this.playSounds_;
            if (playSounds) {
                size += CodedOutputStream.computeBoolSize(7, playSounds);
            }
            if (this.awardCbType_ != AwardCallbackType.CLIENT_CALLBACK.getNumber()) {
                size += CodedOutputStream.computeEnumSize(9, this.awardCbType_);
            }
            if (!GeneratedMessage.isStringEmpty(this.awardCbUrl_)) {
                size += GeneratedMessage.computeStringSize(10, this.awardCbUrl_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MediaOption)) {
                return super.equals(obj);
            }
            MediaOption mediaOption = (MediaOption) obj;
            if (this.renderType_ != mediaOption.renderType_) {
                return false;
            }
            if (getTemplateId() != mediaOption.getTemplateId() || !getTagIdList().equals(mediaOption.getTagIdList()) || !getAdpId().equals(mediaOption.getAdpId()) || !getAdpName().equals(mediaOption.getAdpName()) || getPlaySounds() != mediaOption.getPlaySounds() || this.awardCbType_ != mediaOption.awardCbType_ || !getAwardCbUrl().equals(mediaOption.getAwardCbUrl()) || !getUnknownFields().equals(mediaOption.getUnknownFields())) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = ((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + this.renderType_) * 37) + 2;
            hash = (hash * 53) + Internal.hashLong(getTemplateId());
            if (getTagIdCount() > 0) {
                hash = (((hash * 37) + 3) * 53) + getTagIdList().hashCode();
            }
            hash = ((((hash * 37) + 4) * 53) + getAdpId().hashCode()) * 37;
            hash = ((((((((hash + 5) * 53) + getAdpName().hashCode()) * 37) + 7) * 53) + Internal.hashBoolean(getPlaySounds())) * 37) + 9;
            hash = ((((hash * 53) + this.awardCbType_) * 37) + 10) * 53;
            hash = (hash + getAwardCbUrl().hashCode()) * 29;
            hash += getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(AbstractMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public MediaOption getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<MediaOption> getParserForType() {
            return PARSER;
        }
    }
}
