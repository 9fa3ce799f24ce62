package com.bririvan.sdk.common.proto;

import com.bririvan.sdk.protobuf.AbstractMessage;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.CodedInputStream;
import com.bririvan.sdk.protobuf.Descriptors;
import com.bririvan.sdk.protobuf.ExtensionRegistryLite;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.Internal;
import com.bririvan.sdk.protobuf.InvalidProtocolBufferException;
import com.bririvan.sdk.protobuf.Message;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import java.util.List;

public final class Config {

    public interface NewTargetOptionOrBuilder extends
            MessageOrBuilder {

        boolean getOpen();

        String getStartTime();

        ByteString getStartTimeBytes();

        String getEndTime();

        ByteString getEndTimeBytes();

        List<Long> getTemplateIdList();

        int getTemplateIdCount();

        long getTemplateId(int index);

        List<Integer> getDspIdList();

        int getDspIdCount();

        int getDspId(int index);

        String getAdSlotId();

        ByteString getAdSlotIdBytes();

        int getAppEvokeOptimization();

        int getRatio();

        String getGyroscopeSensitivity();

        ByteString getGyroscopeSensitivityBytes();

        int getClickEnlargeValue();

        int getClickReduceValue();
    }

    public static final class NewTargetOption extends GeneratedMessage implements
            NewTargetOptionOrBuilder {
        public boolean open_ = false;
        public volatile Object startTime_ = "";
        public volatile Object endTime_ = "";
        public Internal.LongList templateId_ = GeneratedMessage.emptyLongList();
        public Internal.IntList dspId_ = GeneratedMessage.emptyIntList();
        public volatile Object adSlotId_ = "";
        public int appEvokeOptimization_ = 0;
        public int ratio_ = 0;
        public volatile Object gyroscopeSensitivity_ = "";
        public int clickEnlargeValue_ = 0;
        public int clickReduceValue_ = 0;

        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                NewTargetOptionOrBuilder {
            public int bitField0_;

            public boolean open_;

            public Object startTime_ = "";

            public Object endTime_ = "";

            public Internal.LongList templateId_ = NewTargetOption.access$6800();

            public Internal.IntList dspId_ = NewTargetOption.access$7100();

            public Object adSlotId_ = "";

            public int appEvokeOptimization_;

            public int ratio_;

            public Object gyroscopeSensitivity_ = "";

            public int clickEnlargeValue_;

            public int clickReduceValue_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Config.internal_static_dm_sdk_NewTargetOption_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Config.internal_static_dm_sdk_NewTargetOption_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(NewTargetOption.class, Builder.class);
            }

            private Builder() {}

            private Builder(AbstractMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                open_ = false;
                startTime_ = "";
                endTime_ = "";
                templateId_ = NewTargetOption.access$5200();
                dspId_ = NewTargetOption.access$5300();
                adSlotId_ = "";
                appEvokeOptimization_ = 0;
                ratio_ = 0;
                gyroscopeSensitivity_ = "";
                clickEnlargeValue_ = 0;
                clickReduceValue_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Config.internal_static_dm_sdk_NewTargetOption_descriptor;
            }

            @Override
            public NewTargetOption getDefaultInstanceForType() {
                return NewTargetOption.getDefaultInstance();
            }

            @Override
            public NewTargetOption build() {
                NewTargetOption result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public NewTargetOption buildPartial() {
                NewTargetOption result = new NewTargetOption(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(NewTargetOption result) {
                int from_bitField0_ = bitField0_;
                if ((from_bitField0_ & 0x00000001) != 0) {
                    result.open_ = open_;
                }
                if ((from_bitField0_ & 0x00000002) != 0) {
                    result.startTime_ = startTime_;
                }
                if ((from_bitField0_ & 0x00000004) != 0) {
                    result.endTime_ = endTime_;
                }
                if ((from_bitField0_ & 0x00000008) != 0) {
                    templateId_.makeImmutable();
                    result.templateId_ = templateId_;
                }
                if ((from_bitField0_ & 0x00000010) != 0) {
                    dspId_.makeImmutable();
                    result.dspId_ = dspId_;
                }
                if ((from_bitField0_ & 0x00000020) != 0) {
                    result.adSlotId_ = adSlotId_;
                }
                if ((from_bitField0_ & 0x00000040) != 0) {
                    result.appEvokeOptimization_ = appEvokeOptimization_;
                }
                if ((from_bitField0_ & 0x00000080) != 0) {
                    result.ratio_ = ratio_;
                }
                if ((from_bitField0_ & 0x00000100) != 0) {
                    result.gyroscopeSensitivity_ = gyroscopeSensitivity_;
                }
                if ((from_bitField0_ & 0x00000200) != 0) {
                    result.clickEnlargeValue_ = clickEnlargeValue_;
                }
                if ((from_bitField0_ & 0x00000400) != 0) {
                    result.clickReduceValue_ = clickReduceValue_;
                }
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof NewTargetOption) {
                    return mergeFrom((NewTargetOption) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(NewTargetOption other) {
                if (other == NewTargetOption.getDefaultInstance())
                    return this;
                if (other.getOpen() != false) {
                    setOpen(other.getOpen());
                }
                if (!other.getStartTime().isEmpty()) {
                    startTime_ = other.startTime_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                if (!other.getEndTime().isEmpty()) {
                    endTime_ = other.endTime_;
                    bitField0_ |= 0x00000004;
                    onChanged();
                }
                if (!other.templateId_.isEmpty()) {
                    if (templateId_.isEmpty()) {
                        templateId_ = other.templateId_;
                        templateId_.makeImmutable();
                        bitField0_ |= 0x00000008;
                    } else {
                        ensureTemplateIdIsMutable();
                        templateId_.addAll(other.templateId_);
                    }
                    onChanged();
                }
                if (!other.dspId_.isEmpty()) {
                    if (dspId_.isEmpty()) {
                        dspId_ = other.dspId_;
                        dspId_.makeImmutable();
                        bitField0_ |= 0x00000010;
                    } else {
                        ensureDspIdIsMutable();
                        dspId_.addAll(other.dspId_);
                    }
                    onChanged();
                }
                if (!other.getAdSlotId().isEmpty()) {
                    adSlotId_ = other.adSlotId_;
                    bitField0_ |= 0x00000020;
                    onChanged();
                }
                if (other.getAppEvokeOptimization() != 0) {
                    setAppEvokeOptimization(other.getAppEvokeOptimization());
                }
                if (other.getRatio() != 0) {
                    setRatio(other.getRatio());
                }
                if (!other.getGyroscopeSensitivity().isEmpty()) {
                    gyroscopeSensitivity_ = other.gyroscopeSensitivity_;
                    bitField0_ |= 0x00000100;
                    onChanged();
                }
                if (other.getClickEnlargeValue() != 0) {
                    setClickEnlargeValue(other.getClickEnlargeValue());
                }
                if (other.getClickReduceValue() != 0) {
                    setClickReduceValue(other.getClickReduceValue());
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
            public Builder mergeFrom(CodedInputStream input,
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
                                    open_ = input.readBool();
                                    bitField0_ |= 0x00000001;
                                    break;
                                } // case 8
                                case 18: {
                                    startTime_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000002;
                                    break;
                                } // case 18
                                case 26: {
                                    endTime_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000004;
                                    break;
                                } // case 26
                                case 32: {
                                    long value = input.readInt64();
                                    ensureTemplateIdIsMutable();
                                    templateId_.addLong(value);
                                    break;
                                } // case 32
                                case 34: {
                                    int length = input.readRawVarint32();
                                    final int limit = input.pushLimit(length);
                                    ensureTemplateIdIsMutable();
                                    while (input.getBytesUntilLimit() > 0) {
                                        templateId_.addLong(input.readInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                } // case 34
                                case 40: {
                                    int value = input.readInt32();
                                    ensureDspIdIsMutable();
                                    dspId_.addInt(value);
                                    break;
                                } // case 40
                                case 42: {
                                    int length = input.readRawVarint32();
                                    final int limit = input.pushLimit(length);
                                    ensureDspIdIsMutable();
                                    while (input.getBytesUntilLimit() > 0) {
                                        dspId_.addInt(input.readInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                } // case 42
                                case 50: {
                                    adSlotId_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000020;
                                    break;
                                } // case 50
                                case 56: {
                                    appEvokeOptimization_ = input.readInt32();
                                    bitField0_ |= 0x00000040;
                                    break;
                                } // case 56
                                case 160: {
                                    ratio_ = input.readInt32();
                                    bitField0_ |= 0x00000080;
                                    break;
                                } // case 160
                                case 170: {
                                    gyroscopeSensitivity_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000100;
                                    break;
                                } // case 170
                                case 176: {
                                    clickEnlargeValue_ = input.readInt32();
                                    bitField0_ |= 0x00000200;
                                    break;
                                } // case 176
                                case 184: {
                                    clickReduceValue_ = input.readInt32();
                                    bitField0_ |= 0x00000400;
                                    break;
                                } // case 184
                                default: {
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true; // was an endgroup tag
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
                    throw rethrow$(thrown);
                }
            }

            @Override
            public boolean getOpen() {
                return open_;
            }

            public Builder setOpen(boolean value) {

                open_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            public Builder clearOpen() {
                bitField0_ = (bitField0_ & ~0x00000001);
                open_ = false;
                onChanged();
                return this;
            }

            @Override
            public String getStartTime() {
                Object ref = startTime_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    startTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getStartTimeBytes() {
                Object ref = startTime_;
                if (ref instanceof String) {
                    String s = (String) ref;
                    ByteString b = ByteString.copyFromUtf8(s);
                    startTime_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setStartTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                startTime_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            public Builder clearStartTime() {
                startTime_ = getDefaultInstance().getStartTime();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }

            public Builder setStartTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                NewTargetOption.access$6600(value);
                startTime_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            @Override
            public String getEndTime() {
                Object ref = endTime_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    endTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getEndTimeBytes() {
                Object ref = endTime_;
                if (ref instanceof String) {
                    String s = (String) ref;
                    ByteString b = ByteString.copyFromUtf8(s);
                    endTime_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setEndTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                endTime_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            public Builder clearEndTime() {
                endTime_ = getDefaultInstance().getEndTime();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }

            public Builder setEndTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                NewTargetOption.access$6700(value);
                endTime_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            private void ensureTemplateIdIsMutable() {
                if (!templateId_.isModifiable()) {
                    templateId_ = (Internal.LongList) NewTargetOption.access$6900(templateId_);
                }
                bitField0_ |= 0x00000008;
            }

            @Override
            public List<Long>
                    getTemplateIdList() {
                templateId_.makeImmutable();
                return templateId_;
            }

            @Override
            public int getTemplateIdCount() {
                return templateId_.size();
            }

            @Override
            public long getTemplateId(int index) {
                return templateId_.getLong(index);
            }

            public Builder setTemplateId(
                    int index, long value) {

                ensureTemplateIdIsMutable();
                templateId_.setLong(index, value);
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            public Builder addTemplateId(long value) {

                ensureTemplateIdIsMutable();
                templateId_.addLong(value);
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            public Builder addAllTemplateId(
                    Iterable<? extends Long> values) {
                ensureTemplateIdIsMutable();
                addAll(values, templateId_);
                bitField0_ |= 0x00000008;
                onChanged();
                return this;
            }

            public Builder clearTemplateId() {
                templateId_ = NewTargetOption.access$7000();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            private void ensureDspIdIsMutable() {
                if (!dspId_.isModifiable()) {
                    dspId_ = (Internal.IntList) NewTargetOption.access$7200(dspId_);
                }
                bitField0_ |= 0x00000010;
            }

            @Override
            public List<Integer>
                    getDspIdList() {
                dspId_.makeImmutable();
                return dspId_;
            }

            @Override
            public int getDspIdCount() {
                return dspId_.size();
            }

            @Override
            public int getDspId(int index) {
                return dspId_.getInt(index);
            }

            public Builder setDspId(
                    int index, int value) {

                ensureDspIdIsMutable();
                dspId_.setInt(index, value);
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            public Builder addDspId(int value) {

                ensureDspIdIsMutable();
                dspId_.addInt(value);
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            public Builder addAllDspId(
                    Iterable<? extends Integer> values) {
                ensureDspIdIsMutable();
                addAll(values, dspId_);
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            public Builder clearDspId() {
                dspId_ = NewTargetOption.access$7300();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
                return this;
            }

            @Override
            public String getAdSlotId() {
                Object ref = adSlotId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adSlotId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getAdSlotIdBytes() {
                Object ref = adSlotId_;
                if (ref instanceof String) {
                    String s = (String) ref;
                    ByteString b = ByteString.copyFromUtf8(s);
                    adSlotId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAdSlotId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                adSlotId_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }

            public Builder clearAdSlotId() {
                adSlotId_ = getDefaultInstance().getAdSlotId();
                bitField0_ = (bitField0_ & ~0x00000020);
                onChanged();
                return this;
            }

            public Builder setAdSlotIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                NewTargetOption.access$7400(value);
                adSlotId_ = value;
                bitField0_ |= 0x00000020;
                onChanged();
                return this;
            }

            @Override
            public int getAppEvokeOptimization() {
                return appEvokeOptimization_;
            }

            public Builder setAppEvokeOptimization(int value) {

                appEvokeOptimization_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }

            public Builder clearAppEvokeOptimization() {
                bitField0_ = (bitField0_ & ~0x00000040);
                appEvokeOptimization_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getRatio() {
                return ratio_;
            }

            public Builder setRatio(int value) {

                ratio_ = value;
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }

            public Builder clearRatio() {
                bitField0_ = (bitField0_ & ~0x00000080);
                ratio_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getGyroscopeSensitivity() {
                Object ref = gyroscopeSensitivity_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    gyroscopeSensitivity_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getGyroscopeSensitivityBytes() {
                Object ref = gyroscopeSensitivity_;
                if (ref instanceof String) {
                    String s = (String) ref;
                    ByteString b = ByteString.copyFromUtf8(s);
                    gyroscopeSensitivity_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setGyroscopeSensitivity(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                gyroscopeSensitivity_ = value;
                bitField0_ |= 0x00000100;
                onChanged();
                return this;
            }

            public Builder clearGyroscopeSensitivity() {
                gyroscopeSensitivity_ = getDefaultInstance().getGyroscopeSensitivity();
                bitField0_ = (bitField0_ & ~0x00000100);
                onChanged();
                return this;
            }

            public Builder setGyroscopeSensitivityBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                NewTargetOption.access$7500(value);
                gyroscopeSensitivity_ = value;
                bitField0_ |= 0x00000100;
                onChanged();
                return this;
            }

            @Override
            public int getClickEnlargeValue() {
                return clickEnlargeValue_;
            }

            public Builder setClickEnlargeValue(int value) {

                clickEnlargeValue_ = value;
                bitField0_ |= 0x00000200;
                onChanged();
                return this;
            }

            public Builder clearClickEnlargeValue() {
                bitField0_ = (bitField0_ & ~0x00000200);
                clickEnlargeValue_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getClickReduceValue() {
                return clickReduceValue_;
            }

            public Builder setClickReduceValue(int value) {

                clickReduceValue_ = value;
                bitField0_ |= 0x00000400;
                onChanged();
                return this;
            }

            public Builder clearClickReduceValue() {
                bitField0_ = (bitField0_ & ~0x00000400);
                clickReduceValue_ = 0;
                onChanged();
                return this;
            }

            // Rethrows any throwable, checked ones too, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }

    public static final Descriptors.Descriptor internal_static_dm_sdk_NewTargetOption_descriptor;
    public static final
            GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_NewTargetOption_fieldAccessorTable;
}
