package com.bririvan.sdk.common.proto;
import com.bririvan.sdk.protobuf.AbstractParser;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.CodedInputStream;
import com.bririvan.sdk.protobuf.CodedOutputStream;
import com.bririvan.sdk.protobuf.Descriptors;
import com.bririvan.sdk.protobuf.ExtensionRegistry;
import com.bririvan.sdk.protobuf.ExtensionRegistryLite;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.Internal;
import com.bririvan.sdk.protobuf.InvalidProtocolBufferException;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import com.bririvan.sdk.protobuf.Parser;
import com.bririvan.sdk.protobuf.RuntimeVersion;
import com.bririvan.sdk.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.List;

public final class Config {

    public interface NewTargetOptionOrBuilder extends MessageOrBuilder {
        String getAdSlotId();

        ByteString getAdSlotIdBytes();

        int getAppEvokeOptimization();

        int getClickEnlargeValue();

        int getClickReduceValue();

        int getDspId(int index);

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

        long getTemplateId(int index);

        int getTemplateIdCount();

        List<Long> getTemplateIdList();
    }

    public static final Descriptors.Descriptor
            internal_static_dm_sdk_ConfigEffectiveInfo_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_ConfigEffectiveInfo_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_Configuration_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_Configuration_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_Configuration_CloseButtonsEntry_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_Configuration_CloseButtonsEntry_fieldAccessorTable;
    public static final Descriptors.Descriptor
            internal_static_dm_sdk_MediaOption_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_MediaOption_fieldAccessorTable;

    public static final Descriptors.Descriptor
            internal_static_dm_sdk_NewTargetOption_descriptor;
    public static final
    GeneratedMessage.FieldAccessorTable
            internal_static_dm_sdk_NewTargetOption_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static Descriptors.FileDescriptor descriptor;

    static {
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                Config.class.getName());
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0012config_types.proto\u0012\u0006dm_sdk\"E\n\u0013ConfigEffectiveInfo\u0012\u0016\n\u000econfig_version\u0018\u0001 \u0001(\t\u0012\u0016\n\u000eeffective_time\u0018\u0002 \u0001(\u0003\"\u00ac\u0002\n\rConfiguration\u0012\u000f\n\u0007version\u0018\u0001 \u0001(\t\u0012)\n\fmedia_option\u0018\t \u0003(\u000b2\u0013.dm_sdk.MediaOption\u0012\u0014\n\finstall_apps\u0018\f \u0003(\t\u0012>\n\rclose_buttons\u0018\r \u0003(\u000b2'.dm_sdk.Configuration.CloseButtonsEntry\u0012\u0010\n\bwx_appid\u0018\u000e \u0001(\t\u00121\n\u0010ad_config_option\u0018\u0014 \u0003(\u000b2\u0017.dm_sdk.NewTargetOption\u0012\u000f\n\u0007markets\u0018\u0015 \u0003(\t\u001a3\n\u0011CloseButtonsEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u00eb\u0002\n\u000bMediaOption\u00123\n\u000brender_type\u0018\u0001 \u0001(\u000e2\u001e.dm_sdk.MediaOption.RenderType\u0012\u0013\n\u000btemplate_id\u0018\u0002 \u0001(\u0003\u0012\u000e\n\u0006tag_id\u0018\u0003 \u0003(\u0003\u0012\u000e\n\u0006adp_id\u0018\u0004 \u0001(\t\u0012\u0010\n\badp_name\u0018\u0005 \u0001(\t\u0012\u0013\n\u000bplay_sounds\u0018\u0007 \u0001(\b\u0012<\n\raward_cb_type\u0018\t \u0001(\u000e2%.dm_sdk.MediaOption.AwardCallbackType\u0012\u0014\n\faward_cb_url\u0018\n \u0001(\t\"8\n\nRenderType\u0012\u0016\n\u0012TEMPLATE_RENDERING\u0010\0\u0012\u0012\n\u000eSELF_RENDERING\u0010\u0001\"=\n\u0011AwardCallbackType\u0012\u0013\n\u000fCLIENT_CALLBACK\u0010\0\u0012\u0013\n\u000fSERVER_CALLBACK\u0010\u0001\"\u0085\u0002\n\u000fNewTargetOption\u0012\f\n\u0004open\u0018\u0001 \u0001(\b\u0012\u0012\n\nstart_time\u0018\u0002 \u0001(\t\u0012\u0010\n\bend_time\u0018\u0003 \u0001(\t\u0012\u0013\n\u000btemplate_id\u0018\u0004 \u0003(\u0003\u0012\u000e\n\u0006dsp_id\u0018\u0005 \u0003(\u0005\u0012\u0012\n\nad_slot_id\u0018\u0006 \u0001(\t\u0012\u001e\n\u0016app_evoke_optimization\u0018\u0007 \u0001(\u0005\u0012\r\n\u0005ratio\u0018\u0014 \u0001(\u0005\u0012\u001d\n\u0015gyroscope_sensitivity\u0018\u0015 \u0001(\t\u0012\u001b\n\u0013click_enlarge_value\u0018\u0016 \u0001(\u0005\u0012\u001a\n\u0012click_reduce_value\u0018\u0017 \u0001(\u0005B$\n\u001acom.domob.sdk.common.protoB\u0006Configb\u0006proto3"},
                new Descriptors.FileDescriptor[0]);
        internal_static_dm_sdk_ConfigEffectiveInfo_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_dm_sdk_ConfigEffectiveInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_ConfigEffectiveInfo_descriptor,
                new String[]{"ConfigVersion", "EffectiveTime"});
        internal_static_dm_sdk_Configuration_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_dm_sdk_Configuration_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_Configuration_descriptor,
                new String[]{"Version", "MediaOption", "InstallApps", "CloseButtons", "WxAppid", "AdConfigOption",
                        "Markets"});
        internal_static_dm_sdk_Configuration_CloseButtonsEntry_descriptor =
                internal_static_dm_sdk_Configuration_descriptor.getNestedTypes().get(0);
        internal_static_dm_sdk_Configuration_CloseButtonsEntry_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_Configuration_CloseButtonsEntry_descriptor,
                new String[]{"Key", "Value"});
        internal_static_dm_sdk_MediaOption_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_dm_sdk_MediaOption_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_MediaOption_descriptor,
                new String[]{"RenderType", "TemplateId", "TagId", "AdpId", "AdpName", "PlaySounds", "AwardCbType",
                        "AwardCbUrl"});
        internal_static_dm_sdk_NewTargetOption_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_dm_sdk_NewTargetOption_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                internal_static_dm_sdk_NewTargetOption_descriptor,
                new String[]{"Open", "StartTime", "EndTime", "TemplateId", "DspId", "AdSlotId",
                        "AppEvokeOptimization", "Ratio", "GyroscopeSensitivity", "ClickEnlargeValue",
                        "ClickReduceValue"});
        descriptor.resolveAllFeaturesImmutable();
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code dm_sdk.NewTargetOption}
     */
    public static final class NewTargetOption extends
            GeneratedMessage implements NewTargetOptionOrBuilder {
        public static final long serialVersionUID = 0L;

        private NewTargetOption(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }


        public NewTargetOption() {
            startTime_ = "";
            endTime_ = "";
            templateId_ = emptyLongList();
            dspId_ = emptyIntList();
            adSlotId_ = "";
            gyroscopeSensitivity_ = "";
        }


        public static final Descriptors.Descriptor
        getDescriptor() {
            return internal_static_dm_sdk_NewTargetOption_descriptor;
        }


        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_dm_sdk_NewTargetOption_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            NewTargetOption.class, NewTargetOption.Builder.class);
        }

        public static final int OPEN_FIELD_NUMBER = 1;
        public boolean open_ = false;

        /**
         * <code>bool open = 1;</code>
         */
        public boolean getOpen() {
            return open_;
        }

        public static final int START_TIME_FIELD_NUMBER = 2;
        public volatile Object startTime_ = "";

        /**
         * <code>string start_time = 2;</code>
         */
        public String getStartTime() {
            Object ref = startTime_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                startTime_ = s;
                return s;
            }
        }

        /**
         * <code>string start_time = 2;</code>
         */
        public ByteString
        getStartTimeBytes() {
            Object ref = startTime_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                startTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int END_TIME_FIELD_NUMBER = 3;
        public volatile Object endTime_ = "";

        /**
         * <code>string end_time = 3;</code>
         */
        public String getEndTime() {
            Object ref = endTime_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                endTime_ = s;
                return s;
            }
        }

        /**
         * <code>string end_time = 3;</code>
         */
        public ByteString
        getEndTimeBytes() {
            Object ref = endTime_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                endTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int TEMPLATE_ID_FIELD_NUMBER = 4;
        public Internal.LongList templateId_ = emptyLongList();

        /**
         * <code>repeated int64 template_id = 4;</code>
         *
         * @return A list containing the templateId.
         */
        @Override
        public java.util.List<Long>
        getTemplateIdList() {
            return templateId_;
        }

        /**
         * <code>repeated int64 template_id = 4;</code>
         *
         * @return The count of templateId.
         */
        public int getTemplateIdCount() {
            return templateId_.size();
        }

        /**
         * <code>repeated int64 template_id = 4;</code>
         *
         * @param index The index of the element to return.
         * @return The templateId at the given index.
         */
        public long getTemplateId(int index) {
            return templateId_.getLong(index);
        }

        public int templateIdMemoizedSerializedSize = -1;

        public static final int DSP_ID_FIELD_NUMBER = 5;
        public Internal.IntList dspId_ = emptyIntList();

        /**
         * <code>repeated int32 dsp_id = 5;</code>
         *
         * @return A list containing the dspId.
         */
        @Override
        public java.util.List<Integer>
        getDspIdList() {
            return dspId_;
        }

        /**
         * <code>repeated int32 dsp_id = 5;</code>
         *
         * @return The count of dspId.
         */
        public int getDspIdCount() {
            return dspId_.size();
        }

        /**
         * <code>repeated int32 dsp_id = 5;</code>
         *
         * @param index The index of the element to return.
         * @return The dspId at the given index.
         */
        public int getDspId(int index) {
            return dspId_.getInt(index);
        }

        public int dspIdMemoizedSerializedSize = -1;

        public static final int AD_SLOT_ID_FIELD_NUMBER = 6;
        public volatile Object adSlotId_ = "";

        /**
         * <code>string ad_slot_id = 6;</code>
         */
        public String getAdSlotId() {
            Object ref = adSlotId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                adSlotId_ = s;
                return s;
            }
        }

        /**
         * <code>string ad_slot_id = 6;</code>
         */
        public ByteString
        getAdSlotIdBytes() {
            Object ref = adSlotId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                adSlotId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int APP_EVOKE_OPTIMIZATION_FIELD_NUMBER = 7;
        public int appEvokeOptimization_ = 0;

        /**
         * <code>int32 app_evoke_optimization = 7;</code>
         */
        public int getAppEvokeOptimization() {
            return appEvokeOptimization_;
        }

        public static final int RATIO_FIELD_NUMBER = 20;
        public int ratio_ = 0;

        /**
         * <code>int32 ratio = 20;</code>
         */
        public int getRatio() {
            return ratio_;
        }

        public static final int GYROSCOPE_SENSITIVITY_FIELD_NUMBER = 21;
        public volatile Object gyroscopeSensitivity_ = "";

        /**
         * <code>string gyroscope_sensitivity = 21;</code>
         */
        public String getGyroscopeSensitivity() {
            Object ref = gyroscopeSensitivity_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                gyroscopeSensitivity_ = s;
                return s;
            }
        }

        /**
         * <code>string gyroscope_sensitivity = 21;</code>
         */
        public ByteString
        getGyroscopeSensitivityBytes() {
            Object ref = gyroscopeSensitivity_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                gyroscopeSensitivity_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CLICK_ENLARGE_VALUE_FIELD_NUMBER = 22;
        public int clickEnlargeValue_ = 0;

        /**
         * <code>int32 click_enlarge_value = 22;</code>
         */
        public int getClickEnlargeValue() {
            return clickEnlargeValue_;
        }

        public static final int CLICK_REDUCE_VALUE_FIELD_NUMBER = 23;
        public int clickReduceValue_ = 0;

        /**
         * <code>int32 click_reduce_value = 23;</code>
         */
        public int getClickReduceValue() {
            return clickReduceValue_;
        }

        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (open_ != false) {
                output.writeBool(1, open_);
            }
            if (!isStringEmpty(startTime_)) {
                writeString(output, 2, startTime_);
            }
            if (!isStringEmpty(endTime_)) {
                writeString(output, 3, endTime_);
            }
            if (getTemplateIdList().size() > 0) {
                output.writeUInt32NoTag(34);
                output.writeUInt32NoTag(templateIdMemoizedSerializedSize);
            }
            for (int i = 0; i < templateId_.size(); i++) {
                output.writeInt64NoTag(templateId_.getLong(i));
            }
            if (getDspIdList().size() > 0) {
                output.writeUInt32NoTag(42);
                output.writeUInt32NoTag(dspIdMemoizedSerializedSize);
            }
            for (int i = 0; i < dspId_.size(); i++) {
                output.writeInt32NoTag(dspId_.getInt(i));
            }
            if (!isStringEmpty(adSlotId_)) {
                writeString(output, 6, adSlotId_);
            }
            if (appEvokeOptimization_ != 0) {
                output.writeInt32(7, appEvokeOptimization_);
            }
            if (ratio_ != 0) {
                output.writeInt32(20, ratio_);
            }
            if (!isStringEmpty(gyroscopeSensitivity_)) {
                writeString(output, 21, gyroscopeSensitivity_);
            }
            if (clickEnlargeValue_ != 0) {
                output.writeInt32(22, clickEnlargeValue_);
            }
            if (clickReduceValue_ != 0) {
                output.writeInt32(23, clickReduceValue_);
            }
            getUnknownFields().writeTo(output);
        }

        public static final NewTargetOption DEFAULT_INSTANCE;

        static {
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    NewTargetOption.class.getName());
            DEFAULT_INSTANCE = new NewTargetOption();
        }

        public static final Parser<NewTargetOption>
                PARSER = new AbstractParser<NewTargetOption>() {
            @Override
            public NewTargetOption parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException()
                            .setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }
}
