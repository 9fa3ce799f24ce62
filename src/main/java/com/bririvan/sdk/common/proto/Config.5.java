package com.bririvan.sdk.common.proto;

import com.bririvan.sdk.protobuf.AbstractMessage;
import com.bririvan.sdk.protobuf.ByteString;
import com.bririvan.sdk.protobuf.CodedInputStream;
import com.bririvan.sdk.protobuf.Descriptors;
import com.bririvan.sdk.protobuf.ExtensionRegistryLite;
import com.bririvan.sdk.protobuf.GeneratedMessage;
import com.bririvan.sdk.protobuf.InvalidProtocolBufferException;
import com.bririvan.sdk.protobuf.LazyStringArrayList;
import com.bririvan.sdk.protobuf.MapEntry;
import com.bririvan.sdk.protobuf.MapField;
import com.bririvan.sdk.protobuf.MapFieldReflectionAccessor;
import com.bririvan.sdk.protobuf.Message;
import com.bririvan.sdk.protobuf.MessageOrBuilder;
import com.bririvan.sdk.protobuf.Parser;
import com.bririvan.sdk.protobuf.RepeatedFieldBuilder;
import com.bririvan.sdk.protobuf.WireFormat;
import java.util.ArrayList;
import java.util.List;

public final class Config {
  public static final Descriptors.Descriptor
      internal_static_dm_sdk_Configuration_descriptor;
  public static final GeneratedMessage.FieldAccessorTable
      internal_static_dm_sdk_Configuration_fieldAccessorTable;

  public interface NewTargetOptionOrBuilder extends
      MessageOrBuilder {

    String getAdSlotId();
    ByteString
        getAdSlotIdBytes();

    int getAppEvokeOptimization();

    int getClickEnlargeValue();

    int getClickReduceValue();

    int getDspId(int index);
    int getDspIdCount();
    List<Integer> getDspIdList();

    String getEndTime();
    ByteString
        getEndTimeBytes();

    String getGyroscopeSensitivity();
    ByteString
        getGyroscopeSensitivityBytes();

    boolean getOpen();

    int getRatio();

    String getStartTime();
    ByteString
        getStartTimeBytes();

    long getTemplateId(int index);
    int getTemplateIdCount();
    List<Long> getTemplateIdList();
  }

  public interface MediaOptionOrBuilder extends
      MessageOrBuilder {

    String getAdpId();
    ByteString
        getAdpIdBytes();

    String getAdpName();
    ByteString
        getAdpNameBytes();

    MediaOption.AwardCallbackType getAwardCbType();
    int getAwardCbTypeValue();

    String getAwardCbUrl();
    ByteString
        getAwardCbUrlBytes();

    boolean getPlaySounds();

    MediaOption.RenderType getRenderType();
    int getRenderTypeValue();

    long getTagId(int index);
    int getTagIdCount();
    List<Long> getTagIdList();

    long getTemplateId();
  }

  /**
   * Protobuf type {@code dm_sdk.Configuration}
   */
  public static final class Configuration extends
      GeneratedMessage implements
      ConfigurationOrBuilder {
    @SuppressWarnings("serial")
    public volatile Object version_ = "";

    public static final class CloseButtonsDefaultEntryHolder {
      public static final MapEntry<Integer, String> defaultEntry =
          MapEntry.newDefaultInstance(
              com.bririvan.sdk.common.proto.Config.internal_static_dm_sdk_Configuration_CloseButtonsEntry_descriptor,
              WireFormat.FieldType.INT32,
              0,
              WireFormat.FieldType.STRING,
              "");
    }
    @SuppressWarnings("serial")
    public MapField<
        Integer, String> closeButtons_;

    @SuppressWarnings("serial")
    public volatile Object wxAppid_ = "";

    @SuppressWarnings("serial")
    public List<NewTargetOption> adConfigOption_;

    @SuppressWarnings("serial")
    public LazyStringArrayList markets_ =
        LazyStringArrayList.emptyList();

    @SuppressWarnings("serial")
    public List<MediaOption> mediaOption_;

    @SuppressWarnings("serial")
    public LazyStringArrayList installApps_ =
        LazyStringArrayList.emptyList();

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
                  com.bririvan.sdk.protobuf.MapEntry<Integer, String>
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
      public int bitField0_;

      public Object version_ = "";
      public LazyStringArrayList installApps_ =
          LazyStringArrayList.emptyList();
      public MapField<
          Integer, String> closeButtons_;
      public Object wxAppid_ = "";
      public List<NewTargetOption> adConfigOption_ =
        java.util.Collections.emptyList();
      public RepeatedFieldBuilder<
          com.bririvan.sdk.common.proto.Config.NewTargetOption, com.bririvan.sdk.common.proto.Config.NewTargetOption.Builder, com.bririvan.sdk.common.proto.Config.NewTargetOptionOrBuilder> adConfigOptionBuilder_;
      public LazyStringArrayList markets_ =
          LazyStringArrayList.emptyList();
      /**
       * <code>string version = 1;</code>
       * @return The version.
       */
      public String getVersion() {
        Object ref = version_;
        if (!(ref instanceof String)) {
          String s = ((com.bririvan.sdk.protobuf.ByteString) ref).toStringUtf8();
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

      public List<MediaOption> mediaOption_ =
        java.util.Collections.emptyList();
      private void ensureMediaOptionIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          mediaOption_ = new ArrayList<MediaOption>(mediaOption_);
          bitField0_ |= 0x00000002;
        }
      }

      public RepeatedFieldBuilder<
          com.bririvan.sdk.common.proto.Config.MediaOption, com.bririvan.sdk.common.proto.Config.MediaOption.Builder, com.bririvan.sdk.common.proto.Config.MediaOptionOrBuilder> mediaOptionBuilder_;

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

  }
}
