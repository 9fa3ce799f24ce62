package com.bririvan.sdk.common.proto;
import com.bririvan.sdk.protobuf.AbstractMessageLite;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.LazyStringArrayList;
import com.bririvan.sdk.protobuf.MapEntry;
import com.bririvan.sdk.protobuf.MapField;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import com.bririvan.sdk.protobuf.ProtocolStringList;
import com.bririvan.sdk.protobuf.RepeatedFieldBuilder;
import com.bririvan.sdk.protobuf.WireFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*配广告配置相关protobuf字段*/
public final class Config {

    public static final class Configuration extends
            GeneratedMessage
            implements ConfigurationOrBuilder {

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

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements ConfigurationOrBuilder {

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
                Configuration.access$2500(value);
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
                Configuration.access$2600(value);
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
        }

    }


    public interface NewTargetOptionOrBuilder extends
            MessageOrBuilder {

        int getAppEvokeOptimization();

        String getAdSlotId();
        ByteString
        getAdSlotIdBytes();

        List<Integer> getDspIdList();
        int getDspIdCount();
        int getDspId(int index);

        int getRatio();

        boolean getOpen();

        List<Long> getTemplateIdList();
        int getTemplateIdCount();
        long getTemplateId(int index);

        String getStartTime();
        ByteString
        getStartTimeBytes();

        String getEndTime();
        ByteString
        getEndTimeBytes();

        int getClickEnlargeValue();

        int getClickReduceValue();

        String getGyroscopeSensitivity();
        ByteString
        getGyroscopeSensitivityBytes();
    }

    public interface MediaOptionOrBuilder extends
            MessageOrBuilder {

        String getAdpId();
        ByteString
        getAdpIdBytes();

        String getAdpName();
        ByteString
        getAdpNameBytes();

        long getTemplateId();

        List<Long> getTagIdList();
        int getTagIdCount();
        long getTagId(int index);

        boolean getPlaySounds();

        int getRenderTypeValue();

        MediaOption.RenderType getRenderType();

        int getAwardCbTypeValue();

        MediaOption.
                AwardCallbackType getAwardCbType();

        String getAwardCbUrl();
        ByteString
        getAwardCbUrlBytes();
    }

}
