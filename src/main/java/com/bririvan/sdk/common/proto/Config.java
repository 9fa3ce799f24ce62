package com.bririvan.sdk.common.proto;

import com.google.protobuf.AbstractMessage;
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.MapFieldReflectionAccessor;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*配广告配置相关protobuf字段*/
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

    public interface ConfigEffectiveInfoOrBuilder extends MessageOrBuilder {
        String getConfigVersion();

        ByteString getConfigVersionBytes();

        long getEffectiveTime();
    }

    public interface ConfigurationOrBuilder extends MessageOrBuilder {
        String getVersion();

        ByteString getVersionBytes();

        List<MediaOption> getMediaOptionList();

        MediaOption getMediaOption(int index);

        int getMediaOptionCount();

        List<? extends MediaOptionOrBuilder> getMediaOptionOrBuilderList();

        MediaOptionOrBuilder getMediaOptionOrBuilder(int index);

        List<String> getInstallAppsList();

        int getInstallAppsCount();

        String getInstallApps(int index);

        ByteString getInstallAppsBytes(int index);

        int getCloseButtonsCount();

        boolean containsCloseButtons(int key);

        @Deprecated
        Map<Integer, String> getCloseButtons();

        Map<Integer, String> getCloseButtonsMap();

        String getCloseButtonsOrDefault(int key, String defaultValue);

        String getCloseButtonsOrThrow(int key);

        String getWxAppid();

        ByteString getWxAppidBytes();

        List<NewTargetOption> getAdConfigOptionList();

        NewTargetOption getAdConfigOption(int index);

        int getAdConfigOptionCount();

        List<? extends NewTargetOptionOrBuilder> getAdConfigOptionOrBuilderList();

        NewTargetOptionOrBuilder getAdConfigOptionOrBuilder(int index);

        List<String> getMarketsList();

        int getMarketsCount();

        String getMarkets(int index);

        ByteString getMarketsBytes(int index);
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
     * Protobuf type {@code dm_sdk.ConfigEffectiveInfo}
     */
    public static final class ConfigEffectiveInfo extends
            GeneratedMessage implements ConfigEffectiveInfoOrBuilder {
        public static final long serialVersionUID = 0L;

        private ConfigEffectiveInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }

        public ConfigEffectiveInfo() {
            configVersion_ = "";
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return internal_static_dm_sdk_ConfigEffectiveInfo_descriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_dm_sdk_ConfigEffectiveInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ConfigEffectiveInfo.class, ConfigEffectiveInfo.Builder.class);
        }

        public static final int CONFIG_VERSION_FIELD_NUMBER = 1;
        public volatile Object configVersion_ = "";

        /**
         * <code>string config_version = 1;</code>
         */
        public String getConfigVersion() {
            Object ref = configVersion_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                configVersion_ = s;
                return s;
            }
        }

        /**
         * <code>string config_version = 1;</code>
         */
        public ByteString getConfigVersionBytes() {
            Object ref = configVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                configVersion_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int EFFECTIVE_TIME_FIELD_NUMBER = 2;
        public long effectiveTime_ = 0L;

        /**
         * <code>int64 effective_time = 2;</code>
         */
        public long getEffectiveTime() {
            return effectiveTime_;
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!isStringEmpty(configVersion_)) {
                writeString(output, 1, configVersion_);
            }
            if (effectiveTime_ != 0L) {
                output.writeInt64(2, effectiveTime_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!isStringEmpty(configVersion_)) {
                size += computeStringSize(1, configVersion_);
            }
            if (effectiveTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, effectiveTime_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Protobuf type {@code dm_sdk.ConfigEffectiveInfo}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                ConfigEffectiveInfoOrBuilder {
            public int bitField0_;

            public Object configVersion_ = "";

            public long effectiveTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_dm_sdk_ConfigEffectiveInfo_descriptor;
            }

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_dm_sdk_ConfigEffectiveInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(ConfigEffectiveInfo.class, Builder.class);
            }

            private Builder() {}

            private Builder(AbstractMessage.BuilderParent parent) {
                super(parent);
            }

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                configVersion_ = "";
                effectiveTime_ = 0L;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_dm_sdk_ConfigEffectiveInfo_descriptor;
            }

            @Override
            public ConfigEffectiveInfo getDefaultInstanceForType() {
                return ConfigEffectiveInfo.getDefaultInstance();
            }

            @Override
            public ConfigEffectiveInfo build() {
                ConfigEffectiveInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ConfigEffectiveInfo buildPartial() {
                ConfigEffectiveInfo result = new ConfigEffectiveInfo(this);
                if (bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(ConfigEffectiveInfo result) {
                int from_bitField0_ = bitField0_;
                if ((from_bitField0_ & 0x00000001) != 0) {
                    result.configVersion_ = configVersion_;
                }
                if ((from_bitField0_ & 0x00000002) != 0) {
                    result.effectiveTime_ = effectiveTime_;
                }
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ConfigEffectiveInfo) {
                    return mergeFrom((ConfigEffectiveInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ConfigEffectiveInfo other) {
                if (other == ConfigEffectiveInfo.getDefaultInstance())
                    return this;
                if (!other.getConfigVersion().isEmpty()) {
                    configVersion_ = other.configVersion_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (other.getEffectiveTime() != 0L) {
                    setEffectiveTime(other.getEffectiveTime());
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
                    ExtensionRegistryLite extensionRegistry) throws IOException {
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
                            case 10: {
                                configVersion_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            case 16: {
                                effectiveTime_ = input.readInt64();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 16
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
            }

            @Override
            public String getConfigVersion() {
                Object ref = configVersion_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    configVersion_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getConfigVersionBytes() {
                Object ref = configVersion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    configVersion_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setConfigVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                configVersion_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            public Builder clearConfigVersion() {
                configVersion_ = getDefaultInstance().getConfigVersion();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            public Builder setConfigVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                configVersion_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            @Override
            public long getEffectiveTime() {
                return effectiveTime_;
            }

            public Builder setEffectiveTime(long value) {

                effectiveTime_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            public Builder clearEffectiveTime() {
                bitField0_ = (bitField0_ & ~0x00000002);
                effectiveTime_ = 0L;
                onChanged();
                return this;
            }
        }

        public static final ConfigEffectiveInfo DEFAULT_INSTANCE;

        static {
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    ConfigEffectiveInfo.class.getName());
            DEFAULT_INSTANCE = new ConfigEffectiveInfo();
        }

        public static ConfigEffectiveInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<ConfigEffectiveInfo>
                PARSER = new AbstractParser<ConfigEffectiveInfo>() {
            @Override
            public ConfigEffectiveInfo parsePartialFrom(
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
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        public static Parser<ConfigEffectiveInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<ConfigEffectiveInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public ConfigEffectiveInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Protobuf type {@code dm_sdk.Configuration}
     */
    public static final class Configuration extends
            GeneratedMessage
            implements ConfigurationOrBuilder {

        @SuppressWarnings("serial")
        public volatile Object version_ = "";

        @SuppressWarnings("serial")
        public MapField<Integer, String> closeButtons_;

        @SuppressWarnings("serial")
        public LazyStringArrayList installApps_ =
                LazyStringArrayList.emptyList();

        //微信appid
        @SuppressWarnings("serial")
        public volatile Object wxAppid_ = "";

        @SuppressWarnings("serial")
        public LazyStringArrayList markets_ =
                LazyStringArrayList.emptyList();

        public List<MediaOption> mediaOption_;

        public List<NewTargetOption> adConfigOption_;

        public static final class CloseButtonsDefaultEntryHolder {
            public static final MapEntry<Integer, String> defaultEntry =
                    MapEntry
                            .<Integer, String>newDefaultInstance(
                                    Config.internal_static_dm_sdk_Configuration_CloseButtonsEntry_descriptor,
                                    WireFormat.FieldType.INT32,
                                    0,
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        private Configuration(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }

        public Configuration() {
            version_ = "";
            mediaOption_ = Collections.emptyList();
            installApps_ = LazyStringArrayList.emptyList();
            wxAppid_ = "";
            adConfigOption_ = Collections.emptyList();
            markets_ = LazyStringArrayList.emptyList();
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return internal_static_dm_sdk_Configuration_descriptor;
        }

        @Override
        @SuppressWarnings({"rawtypes"})
        public MapFieldReflectionAccessor internalGetMapFieldReflection(int number) {
            switch (number) {
                case 13:
                    return internalGetCloseButtons();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_dm_sdk_Configuration_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Configuration.class, Configuration.Builder.class);
        }

        /**
         * <code>string version = 1;</code>
         */
        public String getVersion() {
            Object ref = version_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                version_ = s;
                return s;
            }
        }

        /**
         * <code>string version = 1;</code>
         */
        public ByteString getVersionBytes() {
            Object ref = version_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                version_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
         */
        public List<MediaOption> getMediaOptionList() {
            return mediaOption_;
        }

        public List<? extends MediaOptionOrBuilder> getMediaOptionOrBuilderList() {
            return mediaOption_;
        }

        public int getMediaOptionCount() {
            return mediaOption_.size();
        }

        public MediaOption getMediaOption(int index) {
            return mediaOption_.get(index);
        }

        public MediaOptionOrBuilder getMediaOptionOrBuilder(int index) {
            return mediaOption_.get(index);
        }

        /**
         * <code>repeated string install_apps = 12;</code>
         */
        public ProtocolStringList getInstallAppsList() {
            return installApps_;
        }

        public int getInstallAppsCount() {
            return installApps_.size();
        }

        public String getInstallApps(int index) {
            return installApps_.get(index);
        }

        public ByteString getInstallAppsBytes(int index) {
            return installApps_.getByteString(index);
        }

        /**
         * <code>map&lt;int32, string&gt; close_buttons = 13;</code>
         */
        private MapField<Integer, String> internalGetCloseButtons() {
            if (closeButtons_ == null) {
                return MapField.emptyMapField(
                        CloseButtonsDefaultEntryHolder.defaultEntry);
            }
            return closeButtons_;
        }

        public int getCloseButtonsCount() {
            return internalGetCloseButtons().getMap().size();
        }

        public boolean containsCloseButtons(int key) {
            return internalGetCloseButtons().getMap().containsKey(key);
        }

        @Deprecated
        public Map<Integer, String> getCloseButtons() {
            return getCloseButtonsMap();
        }

        public Map<Integer, String> getCloseButtonsMap() {
            return internalGetCloseButtons().getMap();
        }

        public String getCloseButtonsOrDefault(int key, String defaultValue) {
            Map<Integer, String> map = internalGetCloseButtons().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getCloseButtonsOrThrow(int key) {
            Map<Integer, String> map = internalGetCloseButtons().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * <code>string wx_appid = 14;</code>
         */
        public String getWxAppid() {
            Object ref = wxAppid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                wxAppid_ = s;
                return s;
            }
        }

        public ByteString getWxAppidBytes() {
            Object ref = wxAppid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                wxAppid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>repeated .dm_sdk.NewTargetOption ad_config_option = 20;</code>
         */
        public List<NewTargetOption> getAdConfigOptionList() {
            return adConfigOption_;
        }

        public List<? extends NewTargetOptionOrBuilder> getAdConfigOptionOrBuilderList() {
            return adConfigOption_;
        }

        public int getAdConfigOptionCount() {
            return adConfigOption_.size();
        }

        public NewTargetOption getAdConfigOption(int index) {
            return adConfigOption_.get(index);
        }

        public NewTargetOptionOrBuilder getAdConfigOptionOrBuilder(int index) {
            return adConfigOption_.get(index);
        }

        /**
         * <code>repeated string markets = 21;</code>
         */
        public ProtocolStringList getMarketsList() {
            return markets_;
        }

        public int getMarketsCount() {
            return markets_.size();
        }

        public String getMarkets(int index) {
            return markets_.get(index);
        }

        public ByteString getMarketsBytes(int index) {
            return markets_.getByteString(index);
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
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!isStringEmpty(version_)) {
                writeString(output, 1, version_);
            }
            for (int i = 0; i < mediaOption_.size(); i++) {
                output.writeMessage(9, mediaOption_.get(i));
            }
            for (int i = 0; i < installApps_.size(); i++) {
                writeString(output, 12, installApps_.getRaw(i));
            }
            serializeIntegerMapTo(output, internalGetCloseButtons(),
                    CloseButtonsDefaultEntryHolder.defaultEntry, 13);
            if (!isStringEmpty(wxAppid_)) {
                writeString(output, 14, wxAppid_);
            }
            for (int i = 0; i < adConfigOption_.size(); i++) {
                output.writeMessage(20, adConfigOption_.get(i));
            }
            for (int i = 0; i < markets_.size(); i++) {
                writeString(output, 21, markets_.getRaw(i));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!isStringEmpty(version_)) {
                size += computeStringSize(1, version_);
            }
            for (int i = 0; i < mediaOption_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(9, mediaOption_.get(i));
            }
            int installAppsDataSize = 0;
            for (int i = 0; i < installApps_.size(); i++) {
                installAppsDataSize += computeStringSizeNoTag(installApps_.getRaw(i));
            }
            size += installAppsDataSize;
            size += 1 * getInstallAppsList().size();
            for (Map.Entry<Integer, String> entry : internalGetCloseButtons().getMap().entrySet()) {
                MapEntry<Integer, String> closeButtons__ = CloseButtonsDefaultEntryHolder.defaultEntry
                        .newBuilderForType()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue())
                        .build();
                size += CodedOutputStream.computeMessageSize(13, closeButtons__);
            }
            if (!isStringEmpty(wxAppid_)) {
                size += computeStringSize(14, wxAppid_);
            }
            for (int i = 0; i < adConfigOption_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(20, adConfigOption_.get(i));
            }
            int marketsDataSize = 0;
            for (int i = 0; i < markets_.size(); i++) {
                marketsDataSize += computeStringSizeNoTag(markets_.getRaw(i));
            }
            size += marketsDataSize;
            size += 2 * getMarketsList().size();
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                AbstractMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code dm_sdk.Configuration}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                com.bririvan.sdk.common.proto.Config.ConfigurationOrBuilder {
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return com.bririvan.sdk.common.proto.Config.internal_static_dm_sdk_Configuration_descriptor;
            }

            @Override
            @SuppressWarnings({"rawtypes"})
            public MapFieldReflectionAccessor internalGetMapFieldReflection(
                    int number) {
                switch (number) {
                    case 13:
                        return internalGetCloseButtons();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            @Override
            @SuppressWarnings({"rawtypes"})
            public MapFieldReflectionAccessor internalGetMutableMapFieldReflection(
                    int number) {
                switch (number) {
                    case 13:
                        return internalGetMutableCloseButtons();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }
            @Override
            public GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return com.bririvan.sdk.common.proto.Config.internal_static_dm_sdk_Configuration_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                com.bririvan.sdk.common.proto.Config.Configuration.class, com.bririvan.sdk.common.proto.Config.Configuration.Builder.class);
            }

            private Builder() {

            }

            private Builder(
                    AbstractMessage.BuilderParent parent) {
                super(parent);

            }

            public RepeatedFieldBuilder<
                    NewTargetOption, NewTargetOption.Builder,
                    NewTargetOptionOrBuilder>
                    adConfigOptionBuilder_;

            public int bitField0_;

            public MapField<Integer, String> closeButtons_;

            public RepeatedFieldBuilder<
                    MediaOption, MediaOption.Builder,
                    MediaOptionOrBuilder>
                    mediaOptionBuilder_;

            public List<MediaOption> mediaOption_ =
                    Collections.emptyList();

            public LazyStringArrayList installApps_ =
                    LazyStringArrayList.emptyList();

            public Object wxAppid_ = "";

            public List<NewTargetOption> adConfigOption_ =
                    Collections.emptyList();

            public LazyStringArrayList markets_ =
                    LazyStringArrayList.emptyList();

            public Object version_ = "";

            @Override
            public Builder clear() {
                super.clear();
                bitField0_ = 0;
                version_ = "";
                if (mediaOptionBuilder_ == null) {
                    mediaOption_ = java.util.Collections.emptyList();
                } else {
                    mediaOption_ = null;
                    mediaOptionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                installApps_ =
                        LazyStringArrayList.emptyList();
                internalGetMutableCloseButtons().clear();
                wxAppid_ = "";
                if (adConfigOptionBuilder_ == null) {
                    adConfigOption_ = java.util.Collections.emptyList();
                } else {
                    adConfigOption_ = null;
                    adConfigOptionBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000020);
                markets_ =
                        LazyStringArrayList.emptyList();
                return this;
            }

            @Override
            public Descriptors.Descriptor
                    getDescriptorForType() {
                return com.bririvan.sdk.common.proto.Config.internal_static_dm_sdk_Configuration_descriptor;
            }

            @Override
            public com.bririvan.sdk.common.proto.Config.Configuration getDefaultInstanceForType() {
                return com.bririvan.sdk.common.proto.Config.Configuration.getDefaultInstance();
            }

            @Override
            public com.bririvan.sdk.common.proto.Config.Configuration build() {
                com.bririvan.sdk.common.proto.Config.Configuration result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public com.bririvan.sdk.common.proto.Config.Configuration buildPartial() {
                com.bririvan.sdk.common.proto.Config.Configuration result = new com.bririvan.sdk.common.proto.Config.Configuration(this);
                buildPartialRepeatedFields(result);
                if (bitField0_ != 0) { buildPartial0(result); }
                onBuilt();
                return result;
            }

            private void buildPartialRepeatedFields(com.bririvan.sdk.common.proto.Config.Configuration result) {
                if (mediaOptionBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) != 0)) {
                        mediaOption_ = java.util.Collections.unmodifiableList(mediaOption_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.mediaOption_ = mediaOption_;
                } else {
                    result.mediaOption_ = mediaOptionBuilder_.build();
                }
                if (adConfigOptionBuilder_ == null) {
                    if (((bitField0_ & 0x00000020) != 0)) {
                        adConfigOption_ = java.util.Collections.unmodifiableList(adConfigOption_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.adConfigOption_ = adConfigOption_;
                } else {
                    result.adConfigOption_ = adConfigOptionBuilder_.build();
                }
            }

            private void buildPartial0(com.bririvan.sdk.common.proto.Config.Configuration result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.version_ = version_;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    installApps_.makeImmutable();
                    result.installApps_ = installApps_;
                }
                if (((from_bitField0_ & 0x00000008) != 0)) {
                    result.closeButtons_ = internalGetCloseButtons();
                    result.closeButtons_.makeImmutable();
                }
                if (((from_bitField0_ & 0x00000010) != 0)) {
                    result.wxAppid_ = wxAppid_;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    markets_.makeImmutable();
                    result.markets_ = markets_;
                }
            }

            @Override
            public Builder mergeFrom(final Message other) {
                if (other instanceof com.bririvan.sdk.common.proto.Config.Configuration) {
                    return mergeFrom((com.bririvan.sdk.common.proto.Config.Configuration)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(com.bririvan.sdk.common.proto.Config.Configuration other) {
                if (other == com.bririvan.sdk.common.proto.Config.Configuration.getDefaultInstance()) return this;
                if (!other.getVersion().isEmpty()) {
                    version_ = other.version_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (mediaOptionBuilder_ == null) {
                    if (!other.mediaOption_.isEmpty()) {
                        if (mediaOption_.isEmpty()) {
                            mediaOption_ = other.mediaOption_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureMediaOptionIsMutable();
                            mediaOption_.addAll(other.mediaOption_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.mediaOption_.isEmpty()) {
                        if (mediaOptionBuilder_.isEmpty()) {
                            mediaOptionBuilder_.dispose();
                            mediaOptionBuilder_ = null;
                            mediaOption_ = other.mediaOption_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            mediaOptionBuilder_ =
                                GeneratedMessage.alwaysUseFieldBuilders ?
                                      getMediaOptionFieldBuilder() : null;
                        } else {
                            mediaOptionBuilder_.addAllMessages(other.mediaOption_);
                        }
                    }
                }
                if (!other.installApps_.isEmpty()) {
                    if (installApps_.isEmpty()) {
                        installApps_ = other.installApps_;
                        bitField0_ |= 0x00000004;
                    } else {
                        ensureInstallAppsIsMutable();
                        installApps_.addAll(other.installApps_);
                    }
                    onChanged();
                }
                internalGetMutableCloseButtons().mergeFrom(
                        other.internalGetCloseButtons());
                bitField0_ |= 0x00000008;
                if (!other.getWxAppid().isEmpty()) {
                    wxAppid_ = other.wxAppid_;
                    bitField0_ |= 0x00000010;
                    onChanged();
                }
                if (adConfigOptionBuilder_ == null) {
                    if (!other.adConfigOption_.isEmpty()) {
                        if (adConfigOption_.isEmpty()) {
                            adConfigOption_ = other.adConfigOption_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            ensureAdConfigOptionIsMutable();
                            adConfigOption_.addAll(other.adConfigOption_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.adConfigOption_.isEmpty()) {
                        if (adConfigOptionBuilder_.isEmpty()) {
                            adConfigOptionBuilder_.dispose();
                            adConfigOptionBuilder_ = null;
                            adConfigOption_ = other.adConfigOption_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            adConfigOptionBuilder_ =
                                GeneratedMessage.alwaysUseFieldBuilders ?
                                      getAdConfigOptionFieldBuilder() : null;
                        } else {
                            adConfigOptionBuilder_.addAllMessages(other.adConfigOption_);
                        }
                    }
                }
                if (!other.markets_.isEmpty()) {
                    if (markets_.isEmpty()) {
                        markets_ = other.markets_;
                        bitField0_ |= 0x00000040;
                    } else {
                        ensureMarketsIsMutable();
                        markets_.addAll(other.markets_);
                    }
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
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
                                case 10: {
                                    version_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000001;
                                    break;
                                } // case 10
                                case 74: {
                                    com.bririvan.sdk.common.proto.Config.MediaOption m =
                                            input.readMessage(
                                                    com.bririvan.sdk.common.proto.Config.MediaOption.parser(),
                                                    extensionRegistry);
                                    if (mediaOptionBuilder_ == null) {
                                        ensureMediaOptionIsMutable();
                                        mediaOption_.add(m);
                                    } else {
                                        mediaOptionBuilder_.addMessage(m);
                                    }
                                    break;
                                } // case 74
                                case 98: {
                                    String s = input.readStringRequireUtf8();
                                    ensureInstallAppsIsMutable();
                                    installApps_.add(s);
                                    break;
                                } // case 98
                                case 106: {
                                    com.google.protobuf.MapEntry<Integer, String>
                                    closeButtons__ = input.readMessage(
                                            CloseButtonsDefaultEntryHolder.defaultEntry.getParserForType(),
                                            extensionRegistry);
                                    internalGetMutableCloseButtons().getMutableMap().put(
                                            closeButtons__.getKey(), closeButtons__.getValue());
                                    bitField0_ |= 0x00000008;
                                    break;
                                } // case 106
                                case 114: {
                                    wxAppid_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000010;
                                    break;
                                } // case 114
                                case 162: {
                                    com.bririvan.sdk.common.proto.Config.NewTargetOption m =
                                            input.readMessage(
                                                    com.bririvan.sdk.common.proto.Config.NewTargetOption.parser(),
                                                    extensionRegistry);
                                    if (adConfigOptionBuilder_ == null) {
                                        ensureAdConfigOptionIsMutable();
                                        adConfigOption_.add(m);
                                    } else {
                                        adConfigOptionBuilder_.addMessage(m);
                                    }
                                    break;
                                } // case 162
                                case 170: {
                                    String s = input.readStringRequireUtf8();
                                    ensureMarketsIsMutable();
                                    markets_.add(s);
                                    break;
                                } // case 170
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
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            /**
             * <code>string version = 1;</code>
             * @return The version.
             */
            public String getVersion() {
                Object ref = version_;
                if (!(ref instanceof String)) {
                    String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
                    version_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string version = 1;</code>
             * @return The bytes for version.
             */
            public ByteString
                    getVersionBytes() {
                Object ref = version_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8(
                            (String) ref);
                    version_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * <code>string version = 1;</code>
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                if (value == null) { throw new NullPointerException(); }
                version_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string version = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                version_ = getDefaultInstance().getVersion();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string version = 1;</code>
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                checkByteStringIsUtf8(value);
                version_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            private void ensureMediaOptionIsMutable() {
                if (!((bitField0_ & 0x00000002) != 0)) {
                    mediaOption_ = new ArrayList<MediaOption>(mediaOption_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public List<MediaOption> getMediaOptionList() {
                if (mediaOptionBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(mediaOption_);
                } else {
                    return mediaOptionBuilder_.getMessageList();
                }
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public int getMediaOptionCount() {
                if (mediaOptionBuilder_ == null) {
                    return mediaOption_.size();
                } else {
                    return mediaOptionBuilder_.getCount();
                }
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public com.bririvan.sdk.common.proto.Config.MediaOption getMediaOption(int index) {
                if (mediaOptionBuilder_ == null) {
                    return mediaOption_.get(index);
                } else {
                    return mediaOptionBuilder_.getMessage(index);
                }
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder setMediaOption(
                    int index, com.bririvan.sdk.common.proto.Config.MediaOption value) {
                if (mediaOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMediaOptionIsMutable();
                    mediaOption_.set(index, value);
                    onChanged();
                } else {
                    mediaOptionBuilder_.setMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder setMediaOption(
                    int index, com.bririvan.sdk.common.proto.Config.MediaOption.Builder builderForValue) {
                if (mediaOptionBuilder_ == null) {
                    ensureMediaOptionIsMutable();
                    mediaOption_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    mediaOptionBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder addMediaOption(com.bririvan.sdk.common.proto.Config.MediaOption value) {
                if (mediaOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMediaOptionIsMutable();
                    mediaOption_.add(value);
                    onChanged();
                } else {
                    mediaOptionBuilder_.addMessage(value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder addMediaOption(
                    int index, com.bririvan.sdk.common.proto.Config.MediaOption value) {
                if (mediaOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureMediaOptionIsMutable();
                    mediaOption_.add(index, value);
                    onChanged();
                } else {
                    mediaOptionBuilder_.addMessage(index, value);
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder addMediaOption(
                    com.bririvan.sdk.common.proto.Config.MediaOption.Builder builderForValue) {
                if (mediaOptionBuilder_ == null) {
                    ensureMediaOptionIsMutable();
                    mediaOption_.add(builderForValue.build());
                    onChanged();
                } else {
                    mediaOptionBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }
            /**
             * <code>repeated .dm_sdk.MediaOption media_option = 9;</code>
             */
            public Builder addMediaOption(
                    int index, com.bririvan.sdk.common.proto.Config.MediaOption.Builder builderForValue) {
                if (mediaOptionBuilder_ == null) {
                    ensureMediaOptionIsMutable();
                    mediaOption_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    mediaOptionBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllMediaOption(
                    Iterable<? extends MediaOption> values) {
                if (mediaOptionBuilder_ == null) {
                    ensureMediaOptionIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, mediaOption_);
                    onChanged();
                } else {
                    mediaOptionBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearMediaOption() {
                if (mediaOptionBuilder_ == null) {
                    mediaOption_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    mediaOptionBuilder_.clear();
                }
                return this;
            }

            public Builder removeMediaOption(int index) {
                if (mediaOptionBuilder_ == null) {
                    ensureMediaOptionIsMutable();
                    mediaOption_.remove(index);
                    onChanged();
                } else {
                    mediaOptionBuilder_.remove(index);
                }
                return this;
            }

            public MediaOption.Builder getMediaOptionBuilder(
                    int index) {
                return getMediaOptionFieldBuilder().getBuilder(index);
            }

            public MediaOptionOrBuilder getMediaOptionOrBuilder(
                    int index) {
                if (mediaOptionBuilder_ == null) {
                    return mediaOption_.get(index);
                } else {
                    return mediaOptionBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends MediaOptionOrBuilder>
            getMediaOptionOrBuilderList() {
                if (mediaOptionBuilder_ != null) {
                    return mediaOptionBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(mediaOption_);
                }
            }

            public MediaOption.Builder addMediaOptionBuilder() {
                return getMediaOptionFieldBuilder().addBuilder(
                        MediaOption.getDefaultInstance());
            }

            public MediaOption.Builder addMediaOptionBuilder(
                    int index) {
                return getMediaOptionFieldBuilder().addBuilder(
                        index, MediaOption.getDefaultInstance());
            }

            public List<MediaOption.Builder>
            getMediaOptionBuilderList() {
                return getMediaOptionFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<
                    MediaOption, MediaOption.Builder,
                    MediaOptionOrBuilder>
            getMediaOptionFieldBuilder() {
                if (mediaOptionBuilder_ == null) {
                    mediaOptionBuilder_ =
                            new RepeatedFieldBuilder<
                                    MediaOption, MediaOption.Builder,
                                    MediaOptionOrBuilder>(
                                    mediaOption_,
                                    ((bitField0_ & 0x00000002) != 0),
                                    getParentForChildren(),
                                    isClean());
                    mediaOption_ = null;
                }
                return mediaOptionBuilder_;
            }

            private void ensureInstallAppsIsMutable() {
                if (!installApps_.isModifiable()) {
                    installApps_ =
                            new LazyStringArrayList(installApps_);
                }
                bitField0_ |= 0x00000004;
            }

            public ProtocolStringList
            getInstallAppsList() {
                installApps_.makeImmutable();
                return installApps_;
            }

            public int getInstallAppsCount() {
                return installApps_.size();
            }

            public String getInstallApps(int index) {
                return installApps_.get(index);
            }

            public ByteString
            getInstallAppsBytes(int index) {
                return installApps_.getByteString(index);
            }

            public Builder setInstallApps(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureInstallAppsIsMutable();
                installApps_.set(index, value);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            public Builder addInstallApps(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureInstallAppsIsMutable();
                installApps_.add(value);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            public Builder addAllInstallApps(
                    Iterable<String> values) {
                ensureInstallAppsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, installApps_);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            public Builder clearInstallApps() {
                installApps_ =
                        LazyStringArrayList.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
                return this;
            }

            public Builder addInstallAppsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ensureInstallAppsIsMutable();
                installApps_.add(value);
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            private MapField<Integer, String>
            internalGetCloseButtons() {
                if (closeButtons_ == null) {
                    return MapField.emptyMapField(
                            CloseButtonsDefaultEntryHolder.defaultEntry);
                }
                return closeButtons_;
            }

            private MapField<Integer, String>
            internalGetMutableCloseButtons() {
                if (closeButtons_ == null) {
                    closeButtons_ = MapField.newMapField(
                            CloseButtonsDefaultEntryHolder.defaultEntry);
                }
                if (!closeButtons_.isMutable()) {
                    closeButtons_ = closeButtons_.copy();
                }
                bitField0_ |= 0x00000008;
                onChanged();
                return closeButtons_;
            }
            public int getCloseButtonsCount() {
                return internalGetCloseButtons().getMap().size();
            }
            public boolean containsCloseButtons(int key) {
                return internalGetCloseButtons().getMap().containsKey(key);
            }

            @Deprecated
            public Map<Integer, String> getCloseButtons() {
                return getCloseButtonsMap();
            }

            public Map<Integer, String> getCloseButtonsMap() {
                return internalGetCloseButtons().getMap();
            }

            public String getCloseButtonsOrDefault(
                    int key,
                    String defaultValue) {
                Map<Integer, String> map =
                        internalGetCloseButtons().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public String getCloseButtonsOrThrow(int key) {
                Map<Integer, String> map =
                        internalGetCloseButtons().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearCloseButtons() {
                bitField0_ = (bitField0_ & ~0x00000008);
                internalGetMutableCloseButtons().getMutableMap().clear();
                return this;
            }

            public Builder removeCloseButtons(int key) {
                internalGetMutableCloseButtons().getMutableMap()
                        .remove(key);
                return this;
            }

            @Deprecated
            public Map<Integer, String>
            getMutableCloseButtons() {
                bitField0_ |= 0x00000008;
                return internalGetMutableCloseButtons().getMutableMap();
            }
            public Builder putCloseButtons(
                    int key,
                    String value) {

                if (value == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableCloseButtons().getMutableMap()
                        .put(key, value);
                bitField0_ |= 0x00000008;
                return this;
            }

            public Builder putAllCloseButtons(
                    Map<Integer, String> values) {
                internalGetMutableCloseButtons().getMutableMap()
                        .putAll(values);
                bitField0_ |= 0x00000008;
                return this;
            }

            public String getWxAppid() {
                Object ref = wxAppid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    wxAppid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getWxAppidBytes() {
                Object ref = wxAppid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    wxAppid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setWxAppid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                wxAppid_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }

            public Builder clearWxAppid() {
                wxAppid_ = Configuration.getDefaultInstance().getWxAppid();
                bitField0_ = (bitField0_ & ~0x00000010);
                onChanged();
                return this;
            }

            public Builder setWxAppidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                wxAppid_ = value;
                bitField0_ |= 0x00000010;
                onChanged();
                return this;
            }
            private void ensureAdConfigOptionIsMutable() {
                if (!((bitField0_ & 0x00000020) != 0)) {
                    adConfigOption_ =
                            new ArrayList<NewTargetOption>(adConfigOption_);
                    bitField0_ |= 0x00000020;
                }
            }

            public List<NewTargetOption> getAdConfigOptionList() {
                if (adConfigOptionBuilder_ == null) {
                    return Collections.unmodifiableList(adConfigOption_);
                } else {
                    return adConfigOptionBuilder_.getMessageList();
                }
            }

            public int getAdConfigOptionCount() {
                if (adConfigOptionBuilder_ == null) {
                    return adConfigOption_.size();
                } else {
                    return adConfigOptionBuilder_.getCount();
                }
            }

            public NewTargetOption getAdConfigOption(int index) {
                if (adConfigOptionBuilder_ == null) {
                    return adConfigOption_.get(index);
                } else {
                    return adConfigOptionBuilder_.getMessage(index);
                }
            }

            public Builder setAdConfigOption(
                    int index, NewTargetOption value) {
                if (adConfigOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.set(index, value);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setAdConfigOption(
                    int index, NewTargetOption.Builder builderForValue) {
                if (adConfigOptionBuilder_ == null) {
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    adConfigOptionBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAdConfigOption(NewTargetOption value) {
                if (adConfigOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.add(value);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addAdConfigOption(
                    int index, NewTargetOption value) {
                if (adConfigOptionBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.add(index, value);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addAdConfigOption(
                    NewTargetOption.Builder builderForValue) {
                if (adConfigOptionBuilder_ == null) {
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.add(builderForValue.build());
                    onChanged();
                } else {
                    adConfigOptionBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addAdConfigOption(
                    int index, NewTargetOption.Builder builderForValue) {
                if (adConfigOptionBuilder_ == null) {
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    adConfigOptionBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllAdConfigOption(
                    Iterable<? extends NewTargetOption> values) {
                if (adConfigOptionBuilder_ == null) {
                    ensureAdConfigOptionIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, adConfigOption_);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearAdConfigOption() {
                if (adConfigOptionBuilder_ == null) {
                    adConfigOption_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.clear();
                }
                return this;
            }

            public Builder removeAdConfigOption(int index) {
                if (adConfigOptionBuilder_ == null) {
                    ensureAdConfigOptionIsMutable();
                    adConfigOption_.remove(index);
                    onChanged();
                } else {
                    adConfigOptionBuilder_.remove(index);
                }
                return this;
            }

            public NewTargetOption.Builder getAdConfigOptionBuilder(
                    int index) {
                return getAdConfigOptionFieldBuilder().getBuilder(index);
            }

            public NewTargetOptionOrBuilder getAdConfigOptionOrBuilder(
                    int index) {
                if (adConfigOptionBuilder_ == null) {
                    return adConfigOption_.get(index);
                } else {
                    return adConfigOptionBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends NewTargetOptionOrBuilder>
            getAdConfigOptionOrBuilderList() {
                if (adConfigOptionBuilder_ != null) {
                    return adConfigOptionBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(adConfigOption_);
                }
            }

            public NewTargetOption.Builder addAdConfigOptionBuilder() {
                return getAdConfigOptionFieldBuilder().addBuilder(
                        NewTargetOption.getDefaultInstance());
            }

            public NewTargetOption.Builder addAdConfigOptionBuilder(
                    int index) {
                return getAdConfigOptionFieldBuilder().addBuilder(
                        index, NewTargetOption.getDefaultInstance());
            }

            public List<NewTargetOption.Builder>
            getAdConfigOptionBuilderList() {
                return getAdConfigOptionFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<
                    NewTargetOption, NewTargetOption.Builder,
                    NewTargetOptionOrBuilder>
            getAdConfigOptionFieldBuilder() {
                if (adConfigOptionBuilder_ == null) {
                    adConfigOptionBuilder_ =
                            new RepeatedFieldBuilder<
                                    NewTargetOption, NewTargetOption.Builder,
                                    NewTargetOptionOrBuilder>(
                                    adConfigOption_,
                                    ((bitField0_ & 0x00000020) != 0),
                                    getParentForChildren(),
                                    isClean());
                    adConfigOption_ = null;
                }
                return adConfigOptionBuilder_;
            }

            private void ensureMarketsIsMutable() {
                if (!markets_.isModifiable()) {
                    markets_ =
                            new LazyStringArrayList(markets_);
                }
                bitField0_ |= 0x00000040;
            }

            public ProtocolStringList
            getMarketsList() {
                markets_.makeImmutable();
                return markets_;
            }

            public int getMarketsCount() {
                return markets_.size();
            }

            public String getMarkets(int index) {
                return markets_.get(index);
            }

            public ByteString
            getMarketsBytes(int index) {
                return markets_.getByteString(index);
            }

            public Builder setMarkets(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMarketsIsMutable();
                markets_.set(index, value);
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }

            public Builder addMarkets(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMarketsIsMutable();
                markets_.add(value);
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }

            public Builder clearMarkets() {
                markets_ =
                        LazyStringArrayList.emptyList();
                bitField0_ = (bitField0_ & ~0x00000040);
                onChanged();
                return this;
            }

            // Rethrows any throwable, checked ones too, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public static final com.bririvan.sdk.common.proto.Config.Configuration DEFAULT_INSTANCE;

        public static com.bririvan.sdk.common.proto.Config.Configuration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Parser<Configuration>
                PARSER;

        public static Parser<Configuration> parser() {
            return PARSER;
        }

        @Override
        public Parser<Configuration> getParserForType() {
            return PARSER;
        }

        @Override
        public com.bririvan.sdk.common.proto.Config.Configuration getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                    Configuration.class.getName());
            DEFAULT_INSTANCE = new Configuration();
            PARSER = new AbstractParser<Configuration>() {
                @Override
                public Configuration parsePartialFrom(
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
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };
        }
    }

    public static final class MediaOption extends GeneratedMessage
            implements MediaOptionOrBuilder {
        /**
         * Protobuf enum {@code dm_sdk.MediaOption.RenderType}
         */
        public enum RenderType implements ProtocolMessageEnum {
            /**
             * <code>TEMPLATE_RENDERING = 0;</code>
             */
            TEMPLATE_RENDERING(0),
            /**
             * <code>SELF_RENDERING = 1;</code>
             */
            SELF_RENDERING(1),
            UNRECOGNIZED(-1),
            ;

            public static final int TEMPLATE_RENDERING_VALUE = 0;
            public static final int SELF_RENDERING_VALUE = 1;

            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            @Deprecated
            public static RenderType valueOf(int value) {
                return forNumber(value);
            }

            public static RenderType forNumber(int value) {
                switch (value) {
                    case 0:
                        return TEMPLATE_RENDERING;
                    case 1:
                        return SELF_RENDERING;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<RenderType> internalGetValueMap() {
                return internalValueMap;
            }

            static {
                RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 27, 1, "",
                        RenderType.class.getName());
            }

            public static final Internal.EnumLiteMap<RenderType> internalValueMap =
                    new Internal.EnumLiteMap<RenderType>() {
                        @Override
                        public RenderType findValueByNumber(int number) {
                            return RenderType.forNumber(number);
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
                return MediaOption.getDescriptor().getEnumTypes().get(0);
            }

            public static final RenderType[] VALUES = values();

            public static RenderType valueOf(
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

            private RenderType(int value) {
                this.value = value;
            }
        }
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

        private MediaOption(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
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
                    ExtensionRegistryLite extensionRegistry) throws IOException {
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

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (open_ != false) {
                size += CodedOutputStream.computeBoolSize(1, open_);
            }
            if (!isStringEmpty(startTime_)) {
                size += computeStringSize(2, startTime_);
            }
            if (!isStringEmpty(endTime_)) {
                size += computeStringSize(3, endTime_);
            }
            int templateIdDataSize = 0;
            for (int i = 0; i < templateId_.size(); i++) {
                templateIdDataSize += CodedOutputStream.computeInt64SizeNoTag(templateId_.getLong(i));
            }
            size += templateIdDataSize;
            if (!getTemplateIdList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(templateIdDataSize);
            }
            templateIdMemoizedSerializedSize = templateIdDataSize;
            int dspIdDataSize = 0;
            for (int i = 0; i < dspId_.size(); i++) {
                dspIdDataSize += CodedOutputStream.computeInt32SizeNoTag(dspId_.getInt(i));
            }
            size += dspIdDataSize;
            if (!getDspIdList().isEmpty()) {
                size += 1;
                size += CodedOutputStream.computeInt32SizeNoTag(dspIdDataSize);
            }
            dspIdMemoizedSerializedSize = dspIdDataSize;
            if (!isStringEmpty(adSlotId_)) {
                size += computeStringSize(6, adSlotId_);
            }
            if (appEvokeOptimization_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, appEvokeOptimization_);
            }
            if (ratio_ != 0) {
                size += CodedOutputStream.computeInt32Size(20, ratio_);
            }
            if (!isStringEmpty(gyroscopeSensitivity_)) {
                size += computeStringSize(21, gyroscopeSensitivity_);
            }
            if (clickEnlargeValue_ != 0) {
                size += CodedOutputStream.computeInt32Size(22, clickEnlargeValue_);
            }
            if (clickReduceValue_ != 0) {
                size += CodedOutputStream.computeInt32Size(23, clickReduceValue_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static NewTargetOption getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NewTargetOption> parser() {
            return PARSER;
        }

        @Override
        public Parser<NewTargetOption> getParserForType() {
            return PARSER;
        }

        @Override
        public NewTargetOption getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                NewTargetOptionOrBuilder {
            public int bitField0_;

            public boolean open_;

            public Object startTime_ = "";

            public Object endTime_ = "";

            public Internal.LongList templateId_ = emptyLongList();

            public Internal.IntList dspId_ = emptyIntList();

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
                templateId_ = emptyLongList();
                dspId_ = emptyIntList();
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
                    ExtensionRegistryLite extensionRegistry) throws IOException {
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
                checkByteStringIsUtf8(value);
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
                checkByteStringIsUtf8(value);
                endTime_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }

            private void ensureTemplateIdIsMutable() {
                if (!templateId_.isModifiable()) {
                    templateId_ = makeMutableCopy(templateId_);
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
                templateId_ = emptyLongList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            private void ensureDspIdIsMutable() {
                if (!dspId_.isModifiable()) {
                    dspId_ = makeMutableCopy(dspId_);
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
                dspId_ = emptyIntList();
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
                checkByteStringIsUtf8(value);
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
                checkByteStringIsUtf8(value);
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
}
