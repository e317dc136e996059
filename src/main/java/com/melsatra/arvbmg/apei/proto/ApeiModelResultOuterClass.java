package com.melsatra.arvbmg.apei.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApeiModelResultOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_fieldAccessorTable;

    public static final class ApeiModelResult extends GeneratedMessageV3 implements ApeiModelResultOrBuilder {
        public static final int ATTRS_FIELD_NUMBER = 4;
        public static final int LABELS_FIELD_NUMBER = 1;
        public static final int SCORES_FIELD_NUMBER = 2;
        public static final int SFOVS_FIELD_NUMBER = 5;
        public static final int VIEW_SCORES_FIELD_NUMBER = 3;
        private static final ApeiModelResult DEFAULT_INSTANCE = new ApeiModelResult();
        private static final Parser<ApeiModelResult> PARSER = new AbstractParser<ApeiModelResult>() {
            public ApeiModelResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApeiModelResult(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int attrsMemoizedSerializedSize = -1;
        private List<Double> attrs_;
        private int bitField0_;
        private int labels_;
        private byte memoizedIsInitialized = -1;
        private double scores_;
        private int sfovsMemoizedSerializedSize = -1;
        private List<Double> sfovs_;
        private double viewScores_;

        private ApeiModelResult(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ApeiModelResult() {
            this.labels_ = 0;
            this.scores_ = 0.0d;
            this.viewScores_ = 0.0d;
            this.attrs_ = Collections.emptyList();
            this.sfovs_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApeiModelResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.labels_ = input.readInt32();
                        } else if (tag == 17) {
                            this.scores_ = input.readDouble();
                        } else if (tag == 25) {
                            this.viewScores_ = input.readDouble();
                        } else if (tag == 33) {
                            if ((mutable_bitField0_ & 8) != 8) {
                                this.attrs_ = new ArrayList();
                                mutable_bitField0_ |= 8;
                            }
                            this.attrs_.add(Double.valueOf(input.readDouble()));
                        } else if (tag == 34) {
                            int length = input.pushLimit(input.readRawVarint32());
                            if ((mutable_bitField0_ & 8) != 8 && input.getBytesUntilLimit() > 0) {
                                this.attrs_ = new ArrayList();
                                mutable_bitField0_ |= 8;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.attrs_.add(Double.valueOf(input.readDouble()));
                            }
                            input.popLimit(length);
                        } else if (tag == 41) {
                            if ((mutable_bitField0_ & 16) != 16) {
                                this.sfovs_ = new ArrayList();
                                mutable_bitField0_ |= 16;
                            }
                            this.sfovs_.add(Double.valueOf(input.readDouble()));
                        } else if (tag == 42) {
                            int length2 = input.pushLimit(input.readRawVarint32());
                            if ((mutable_bitField0_ & 16) != 16 && input.getBytesUntilLimit() > 0) {
                                this.sfovs_ = new ArrayList();
                                mutable_bitField0_ |= 16;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.sfovs_.add(Double.valueOf(input.readDouble()));
                            }
                            input.popLimit(length2);
                        } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 8) == 8) {
                        this.attrs_ = Collections.unmodifiableList(this.attrs_);
                    }
                    if ((mutable_bitField0_ & 16) == 16) {
                        this.sfovs_ = Collections.unmodifiableList(this.sfovs_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 8) == 8) {
                this.attrs_ = Collections.unmodifiableList(this.attrs_);
            }
            if ((mutable_bitField0_ & 16) == 16) {
                this.sfovs_ = Collections.unmodifiableList(this.sfovs_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiModelResult.class, Builder.class);
        }

        public int getLabels() {
            return this.labels_;
        }

        public double getScores() {
            return this.scores_;
        }

        public double getViewScores() {
            return this.viewScores_;
        }

        public List<Double> getAttrsList() {
            return this.attrs_;
        }

        public int getAttrsCount() {
            return this.attrs_.size();
        }

        public double getAttrs(int index) {
            return this.attrs_.get(index).doubleValue();
        }

        public List<Double> getSfovsList() {
            return this.sfovs_;
        }

        public int getSfovsCount() {
            return this.sfovs_.size();
        }

        public double getSfovs(int index) {
            return this.sfovs_.get(index).doubleValue();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            int i = this.labels_;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            double d = this.scores_;
            if (d != 0.0d) {
                output.writeDouble(2, d);
            }
            double d2 = this.viewScores_;
            if (d2 != 0.0d) {
                output.writeDouble(3, d2);
            }
            if (getAttrsList().size() > 0) {
                output.writeUInt32NoTag(34);
                output.writeUInt32NoTag(this.attrsMemoizedSerializedSize);
            }
            int i2 = 0;
            while (i2 < this.attrs_.size()) {
                output.writeDoubleNoTag(this.attrs_.get(i2).doubleValue());
                i2++;
            }
            if (getSfovsList().size() > 0) {
                output.writeUInt32NoTag(42);
                output.writeUInt32NoTag(this.sfovsMemoizedSerializedSize);
            }
            for (int i3 = 0; i3 < this.sfovs_.size(); i3++) {
                output.writeDoubleNoTag(this.sfovs_.get(i3).doubleValue());
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            int i = this.labels_;
            if (i != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
            }
            double d = this.scores_;
            if (d != 0.0d) {
                size2 += CodedOutputStream.computeDoubleSize(2, d);
            }
            double d2 = this.viewScores_;
            if (d2 != 0.0d) {
                size2 += CodedOutputStream.computeDoubleSize(3, d2);
            }
            int dataSize2 = getAttrsList().size() * 8;
            int size3 = size2 + dataSize2;
            if (!getAttrsList().isEmpty()) {
                size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize2);
            }
            this.attrsMemoizedSerializedSize = dataSize2;
            int dataSize3 = getSfovsList().size() * 8;
            int size4 = size3 + dataSize3;
            if (!getSfovsList().isEmpty()) {
                size4 = size4 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize3);
            }
            this.sfovsMemoizedSerializedSize = dataSize3;
            int size5 = size4 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size5;
            return size5;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApeiModelResult)) {
                return super.equals(obj);
            }
            ApeiModelResult other = (ApeiModelResult) obj;
            if (getLabels() != other.getLabels()) {
                return false;
            }
            if (Double.doubleToLongBits(getScores()) != Double.doubleToLongBits(other.getScores())) {
                return false;
            }
            if (Double.doubleToLongBits(getViewScores()) != Double.doubleToLongBits(other.getViewScores())) {
                return false;
            }
            if (getAttrsList().equals(other.getAttrsList()) && getSfovsList().equals(other.getSfovsList()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getLabels()) * 37) + 2) * 53) + Internal.hashLong(Double.doubleToLongBits(getScores()))) * 37) + 3) * 53) + Internal.hashLong(Double.doubleToLongBits(getViewScores()));
            if (getAttrsCount() > 0) {
                hash = (((hash * 37) + 4) * 53) + getAttrsList().hashCode();
            }
            if (getSfovsCount() > 0) {
                hash = (((hash * 37) + 5) * 53) + getSfovsList().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static ApeiModelResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiModelResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiModelResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiModelResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiModelResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiModelResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiModelResult parseFrom(InputStream input) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiModelResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiModelResult parseDelimitedFrom(InputStream input) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ApeiModelResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiModelResult parseFrom(CodedInputStream input) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiModelResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiModelResult) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApeiModelResult prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ApeiModelResultOrBuilder {
            private List<Double> attrs_ = Collections.emptyList();
            private int bitField0_;
            private int labels_;
            private double scores_;
            private List<Double> sfovs_ = Collections.emptyList();
            private double viewScores_;

            public static final Descriptor getDescriptor() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiModelResult.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ApeiModelResult.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.labels_ = 0;
                this.scores_ = 0.0d;
                this.viewScores_ = 0.0d;
                this.attrs_ = Collections.emptyList();
                this.bitField0_ &= -9;
                this.sfovs_ = Collections.emptyList();
                this.bitField0_ &= -17;
                return this;
            }

            public Descriptor getDescriptorForType() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_descriptor;
            }

            public ApeiModelResult getDefaultInstanceForType() {
                return ApeiModelResult.getDefaultInstance();
            }

            public ApeiModelResult build() {
                ApeiModelResult result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ApeiModelResult buildPartial() {
                ApeiModelResult result = new ApeiModelResult(this);
                result.labels_ = this.labels_;
                result.scores_ = this.scores_;
                result.viewScores_ = this.viewScores_;
                if ((this.bitField0_ & 8) == 8) {
                    this.attrs_ = Collections.unmodifiableList(this.attrs_);
                    this.bitField0_ &= -9;
                }
                result.attrs_ = this.attrs_;
                if ((this.bitField0_ & 16) == 16) {
                    this.sfovs_ = Collections.unmodifiableList(this.sfovs_);
                    this.bitField0_ &= -17;
                }
                result.sfovs_ = this.sfovs_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ApeiModelResult) {
                    return mergeFrom((ApeiModelResult) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ApeiModelResult other) {
                if (other == ApeiModelResult.getDefaultInstance()) {
                    return this;
                }
                if (other.getLabels() != 0) {
                    setLabels(other.getLabels());
                }
                if (other.getScores() != 0.0d) {
                    setScores(other.getScores());
                }
                if (other.getViewScores() != 0.0d) {
                    setViewScores(other.getViewScores());
                }
                if (!other.attrs_.isEmpty()) {
                    if (this.attrs_.isEmpty()) {
                        this.attrs_ = other.attrs_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureAttrsIsMutable();
                        this.attrs_.addAll(other.attrs_);
                    }
                    onChanged();
                }
                if (!other.sfovs_.isEmpty()) {
                    if (this.sfovs_.isEmpty()) {
                        this.sfovs_ = other.sfovs_;
                        this.bitField0_ &= -17;
                    } else {
                        ensureSfovsIsMutable();
                        this.sfovs_.addAll(other.sfovs_);
                    }
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApeiModelResult parsedMessage = null;
                try {
                    parsedMessage = ApeiModelResult.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApeiModelResult) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getLabels() {
                return this.labels_;
            }

            public Builder setLabels(int value) {
                this.labels_ = value;
                onChanged();
                return this;
            }

            public Builder clearLabels() {
                this.labels_ = 0;
                onChanged();
                return this;
            }

            public double getScores() {
                return this.scores_;
            }

            public Builder setScores(double value) {
                this.scores_ = value;
                onChanged();
                return this;
            }

            public Builder clearScores() {
                this.scores_ = 0.0d;
                onChanged();
                return this;
            }

            public double getViewScores() {
                return this.viewScores_;
            }

            public Builder setViewScores(double value) {
                this.viewScores_ = value;
                onChanged();
                return this;
            }

            public Builder clearViewScores() {
                this.viewScores_ = 0.0d;
                onChanged();
                return this;
            }

            private void ensureAttrsIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.attrs_ = new ArrayList(this.attrs_);
                    this.bitField0_ |= 8;
                }
            }

            public List<Double> getAttrsList() {
                return Collections.unmodifiableList(this.attrs_);
            }

            public int getAttrsCount() {
                return this.attrs_.size();
            }

            public double getAttrs(int index) {
                return this.attrs_.get(index).doubleValue();
            }

            public Builder setAttrs(int index, double value) {
                ensureAttrsIsMutable();
                this.attrs_.set(index, Double.valueOf(value));
                onChanged();
                return this;
            }

            public Builder addAttrs(double value) {
                ensureAttrsIsMutable();
                this.attrs_.add(Double.valueOf(value));
                onChanged();
                return this;
            }

            public Builder addAllAttrs(Iterable<? extends Double> values) {
                ensureAttrsIsMutable();
                AbstractMessageLite.Builder.addAll(values, (List) this.attrs_);
                onChanged();
                return this;
            }

            public Builder clearAttrs() {
                this.attrs_ = Collections.emptyList();
                this.bitField0_ &= -9;
                onChanged();
                return this;
            }

            private void ensureSfovsIsMutable() {
                if ((this.bitField0_ & 16) != 16) {
                    this.sfovs_ = new ArrayList(this.sfovs_);
                    this.bitField0_ |= 16;
                }
            }

            public List<Double> getSfovsList() {
                return Collections.unmodifiableList(this.sfovs_);
            }

            public int getSfovsCount() {
                return this.sfovs_.size();
            }

            public double getSfovs(int index) {
                return this.sfovs_.get(index).doubleValue();
            }

            public Builder setSfovs(int index, double value) {
                ensureSfovsIsMutable();
                this.sfovs_.set(index, Double.valueOf(value));
                onChanged();
                return this;
            }

            public Builder addSfovs(double value) {
                ensureSfovsIsMutable();
                this.sfovs_.add(Double.valueOf(value));
                onChanged();
                return this;
            }

            public Builder addAllSfovs(Iterable<? extends Double> values) {
                ensureSfovsIsMutable();
                AbstractMessageLite.Builder.addAll(values, (List) this.sfovs_);
                onChanged();
                return this;
            }

            public Builder clearSfovs() {
                this.sfovs_ = Collections.emptyList();
                this.bitField0_ &= -17;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static ApeiModelResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ApeiModelResult> parser() {
            return PARSER;
        }

        public Parser<ApeiModelResult> getParserForType() {
            return PARSER;
        }

        public ApeiModelResult getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class ApeiFrontEndResult extends GeneratedMessageV3 implements ApeiFrontEndResultOrBuilder {
        private static final ApeiFrontEndResult DEFAULT_INSTANCE = new ApeiFrontEndResult();
        private static final Parser<ApeiFrontEndResult> PARSER = new AbstractParser<ApeiFrontEndResult>() {
            public ApeiFrontEndResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApeiFrontEndResult(input, extensionRegistry);
            }
        };
        public static final int RESULTMAP_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        public static final int VIDEOINFO_FIELD_NUMBER = 1;
        private byte memoizedIsInitialized = -1;
        private ApeiResultMap resultMap_;
        private VideoInfo videoInfo_;

        private ApeiFrontEndResult(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ApeiFrontEndResult() {
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApeiFrontEndResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            VideoInfo.Builder subBuilder = this.videoInfo_ != null ? this.videoInfo_.toBuilder() : null;
                            this.videoInfo_ = (VideoInfo) input.readMessage(VideoInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.videoInfo_);
                                this.videoInfo_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            ApeiResultMap.Builder subBuilder2 = this.resultMap_ != null ? this.resultMap_.toBuilder() : null;
                            this.resultMap_ = (ApeiResultMap) input.readMessage(ApeiResultMap.parser(), extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.resultMap_);
                                this.resultMap_ = subBuilder2.buildPartial();
                            }
                        } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiFrontEndResult.class, Builder.class);
        }

        public boolean hasVideoInfo() {
            return this.videoInfo_ != null;
        }

        public VideoInfo getVideoInfo() {
            VideoInfo videoInfo = this.videoInfo_;
            return videoInfo == null ? VideoInfo.getDefaultInstance() : videoInfo;
        }

        public VideoInfoOrBuilder getVideoInfoOrBuilder() {
            return getVideoInfo();
        }

        public boolean hasResultMap() {
            return this.resultMap_ != null;
        }

        public ApeiResultMap getResultMap() {
            ApeiResultMap apeiResultMap = this.resultMap_;
            return apeiResultMap == null ? ApeiResultMap.getDefaultInstance() : apeiResultMap;
        }

        public ApeiResultMapOrBuilder getResultMapOrBuilder() {
            return getResultMap();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.videoInfo_ != null) {
                output.writeMessage(1, getVideoInfo());
            }
            if (this.resultMap_ != null) {
                output.writeMessage(2, getResultMap());
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.videoInfo_ != null) {
                size2 = 0 + CodedOutputStream.computeMessageSize(1, getVideoInfo());
            }
            if (this.resultMap_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getResultMap());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApeiFrontEndResult)) {
                return super.equals(obj);
            }
            ApeiFrontEndResult other = (ApeiFrontEndResult) obj;
            if (hasVideoInfo() != other.hasVideoInfo()) {
                return false;
            }
            if (hasVideoInfo() && !getVideoInfo().equals(other.getVideoInfo())) {
                return false;
            }
            if (hasResultMap() != other.hasResultMap()) {
                return false;
            }
            if (!hasResultMap() || getResultMap().equals(other.getResultMap())) {
                return this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (hasVideoInfo()) {
                hash = (((hash * 37) + 1) * 53) + getVideoInfo().hashCode();
            }
            if (hasResultMap()) {
                hash = (((hash * 37) + 2) * 53) + getResultMap().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static ApeiFrontEndResult parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiFrontEndResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiFrontEndResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiFrontEndResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiFrontEndResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiFrontEndResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiFrontEndResult parseFrom(InputStream input) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiFrontEndResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiFrontEndResult parseDelimitedFrom(InputStream input) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ApeiFrontEndResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiFrontEndResult parseFrom(CodedInputStream input) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiFrontEndResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiFrontEndResult) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApeiFrontEndResult prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ApeiFrontEndResultOrBuilder {
            private SingleFieldBuilderV3<ApeiResultMap, ApeiResultMap.Builder, ApeiResultMapOrBuilder> resultMapBuilder_;
            private ApeiResultMap resultMap_;
            private SingleFieldBuilderV3<VideoInfo, VideoInfo.Builder, VideoInfoOrBuilder> videoInfoBuilder_;
            private VideoInfo videoInfo_;

            public static final Descriptor getDescriptor() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiFrontEndResult.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ApeiFrontEndResult.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                if (this.videoInfoBuilder_ == null) {
                    this.videoInfo_ = null;
                } else {
                    this.videoInfo_ = null;
                    this.videoInfoBuilder_ = null;
                }
                if (this.resultMapBuilder_ == null) {
                    this.resultMap_ = null;
                } else {
                    this.resultMap_ = null;
                    this.resultMapBuilder_ = null;
                }
                return this;
            }

            public Descriptor getDescriptorForType() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_descriptor;
            }

            public ApeiFrontEndResult getDefaultInstanceForType() {
                return ApeiFrontEndResult.getDefaultInstance();
            }

            public ApeiFrontEndResult build() {
                ApeiFrontEndResult result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ApeiFrontEndResult buildPartial() {
                ApeiFrontEndResult result = new ApeiFrontEndResult(this);
                if (this.videoInfoBuilder_ == null) {
                    result.videoInfo_ = this.videoInfo_;
                } else {
                    result.videoInfo_ = (VideoInfo) this.videoInfoBuilder_.build();
                }
                if (this.resultMapBuilder_ == null) {
                    result.resultMap_ = this.resultMap_;
                } else {
                    result.resultMap_ = (ApeiResultMap) this.resultMapBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ApeiFrontEndResult) {
                    return mergeFrom((ApeiFrontEndResult) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ApeiFrontEndResult other) {
                if (other == ApeiFrontEndResult.getDefaultInstance()) {
                    return this;
                }
                if (other.hasVideoInfo()) {
                    mergeVideoInfo(other.getVideoInfo());
                }
                if (other.hasResultMap()) {
                    mergeResultMap(other.getResultMap());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApeiFrontEndResult parsedMessage = null;
                try {
                    parsedMessage = ApeiFrontEndResult.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApeiFrontEndResult) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasVideoInfo() {
                return (this.videoInfoBuilder_ == null && this.videoInfo_ == null) ? false : true;
            }

            public VideoInfo getVideoInfo() {
                if (this.videoInfoBuilder_ == null) {
                    VideoInfo videoInfo = this.videoInfo_;
                    return videoInfo == null ? VideoInfo.getDefaultInstance() : videoInfo;
                }
                return (VideoInfo) this.videoInfoBuilder_.getMessage();
            }

            public Builder setVideoInfo(VideoInfo value) {
                if (this.videoInfoBuilder_ != null) {
                    this.videoInfoBuilder_.setMessage(value);
                } else if (value != null) {
                    this.videoInfo_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            public Builder setVideoInfo(VideoInfo.Builder builderForValue) {
                if (this.videoInfoBuilder_ == null) {
                    this.videoInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    this.videoInfoBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeVideoInfo(VideoInfo value) {
                if (this.videoInfoBuilder_ == null) {
                    VideoInfo videoInfo = this.videoInfo_;
                    if (videoInfo != null) {
                        this.videoInfo_ = VideoInfo.newBuilder(videoInfo).mergeFrom(value).buildPartial();
                    } else {
                        this.videoInfo_ = value;
                    }
                    onChanged();
                } else {
                    this.videoInfoBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearVideoInfo() {
                if (this.videoInfoBuilder_ == null) {
                    this.videoInfo_ = null;
                    onChanged();
                } else {
                    this.videoInfo_ = null;
                    this.videoInfoBuilder_ = null;
                }
                return this;
            }

            public VideoInfo.Builder getVideoInfoBuilder() {
                onChanged();
                return (VideoInfo.Builder) getVideoInfoFieldBuilder().getBuilder();
            }

            public VideoInfoOrBuilder getVideoInfoOrBuilder() {
                if (this.videoInfoBuilder_ != null) {
                    return (VideoInfoOrBuilder) this.videoInfoBuilder_.getMessageOrBuilder();
                }
                VideoInfo videoInfo = this.videoInfo_;
                return videoInfo == null ? VideoInfo.getDefaultInstance() : videoInfo;
            }

            private SingleFieldBuilderV3<VideoInfo, VideoInfo.Builder, VideoInfoOrBuilder> getVideoInfoFieldBuilder() {
                if (this.videoInfoBuilder_ == null) {
                    this.videoInfoBuilder_ = new SingleFieldBuilderV3<>(getVideoInfo(), getParentForChildren(), isClean());
                    this.videoInfo_ = null;
                }
                return this.videoInfoBuilder_;
            }

            public boolean hasResultMap() {
                return (this.resultMapBuilder_ == null && this.resultMap_ == null) ? false : true;
            }

            public ApeiResultMap getResultMap() {
                if (this.resultMapBuilder_ == null) {
                    ApeiResultMap apeiResultMap = this.resultMap_;
                    return apeiResultMap == null ? ApeiResultMap.getDefaultInstance() : apeiResultMap;
                }
                return (ApeiResultMap) this.resultMapBuilder_.getMessage();
            }

            public Builder setResultMap(ApeiResultMap value) {
                if (this.resultMapBuilder_ != null) {
                    this.resultMapBuilder_.setMessage(value);
                } else if (value != null) {
                    this.resultMap_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                return this;
            }

            public Builder setResultMap(ApeiResultMap.Builder builderForValue) {
                if (this.resultMapBuilder_ == null) {
                    this.resultMap_ = builderForValue.build();
                    onChanged();
                } else {
                    this.resultMapBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeResultMap(ApeiResultMap value) {
                if (this.resultMapBuilder_ == null) {
                    ApeiResultMap apeiResultMap = this.resultMap_;
                    if (apeiResultMap != null) {
                        this.resultMap_ = ApeiResultMap.newBuilder(apeiResultMap).mergeFrom(value).buildPartial();
                    } else {
                        this.resultMap_ = value;
                    }
                    onChanged();
                } else {
                    this.resultMapBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearResultMap() {
                if (this.resultMapBuilder_ == null) {
                    this.resultMap_ = null;
                    onChanged();
                } else {
                    this.resultMap_ = null;
                    this.resultMapBuilder_ = null;
                }
                return this;
            }

            public ApeiResultMap.Builder getResultMapBuilder() {
                onChanged();
                return (ApeiResultMap.Builder) getResultMapFieldBuilder().getBuilder();
            }

            public ApeiResultMapOrBuilder getResultMapOrBuilder() {
                if (this.resultMapBuilder_ != null) {
                    return (ApeiResultMapOrBuilder) this.resultMapBuilder_.getMessageOrBuilder();
                }
                ApeiResultMap apeiResultMap = this.resultMap_;
                return apeiResultMap == null ? ApeiResultMap.getDefaultInstance() : apeiResultMap;
            }

            private SingleFieldBuilderV3<ApeiResultMap, ApeiResultMap.Builder, ApeiResultMapOrBuilder> getResultMapFieldBuilder() {
                if (this.resultMapBuilder_ == null) {
                    this.resultMapBuilder_ = new SingleFieldBuilderV3<>(getResultMap(), getParentForChildren(), isClean());
                    this.resultMap_ = null;
                }
                return this.resultMapBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static ApeiFrontEndResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ApeiFrontEndResult> parser() {
            return PARSER;
        }

        public Parser<ApeiFrontEndResult> getParserForType() {
            return PARSER;
        }

        public ApeiFrontEndResult getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class VideoInfo extends GeneratedMessageV3 implements VideoInfoOrBuilder {
        private static final VideoInfo DEFAULT_INSTANCE = new VideoInfo();
        private static final Parser<VideoInfo> PARSER = new AbstractParser<VideoInfo>() {
            public VideoInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new VideoInfo(input, extensionRegistry);
            }
        };
        public static final int SAMPLEFPS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        public static final int TOTALFRAMECOUNT_FIELD_NUMBER = 1;
        public static final int VIDEOFPS_FIELD_NUMBER = 2;
        private byte memoizedIsInitialized = -1;
        private int sampleFps_;
        private int totalFrameCount_;
        private int videoFps_;

        private VideoInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private VideoInfo() {
            this.totalFrameCount_ = 0;
            this.videoFps_ = 0;
            this.sampleFps_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private VideoInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.totalFrameCount_ = input.readInt32();
                        } else if (tag == 16) {
                            this.videoFps_ = input.readInt32();
                        } else if (tag == 24) {
                            this.sampleFps_ = input.readInt32();
                        } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoInfo.class, Builder.class);
        }

        public int getTotalFrameCount() {
            return this.totalFrameCount_;
        }

        public int getVideoFps() {
            return this.videoFps_;
        }

        public int getSampleFps() {
            return this.sampleFps_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            int i = this.totalFrameCount_;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            int i2 = this.videoFps_;
            if (i2 != 0) {
                output.writeInt32(2, i2);
            }
            int i3 = this.sampleFps_;
            if (i3 != 0) {
                output.writeInt32(3, i3);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            int i = this.totalFrameCount_;
            if (i != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
            }
            int i2 = this.videoFps_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, i2);
            }
            int i3 = this.sampleFps_;
            if (i3 != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, i3);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof VideoInfo)) {
                return super.equals(obj);
            }
            VideoInfo other = (VideoInfo) obj;
            if (getTotalFrameCount() != other.getTotalFrameCount()) {
                return false;
            }
            if (getVideoFps() != other.getVideoFps()) {
                return false;
            }
            if (getSampleFps() != other.getSampleFps()) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getTotalFrameCount()) * 37) + 2) * 53) + getVideoFps()) * 37) + 3;
            int hash2 = (((hash * 53) + getSampleFps()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static VideoInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VideoInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VideoInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VideoInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VideoInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VideoInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VideoInfo parseFrom(InputStream input) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static VideoInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static VideoInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static VideoInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static VideoInfo parseFrom(CodedInputStream input) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static VideoInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (VideoInfo) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(VideoInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements VideoInfoOrBuilder {
            private int sampleFps_;
            private int totalFrameCount_;
            private int videoFps_;

            public static final Descriptor getDescriptor() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(VideoInfo.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (VideoInfo.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.totalFrameCount_ = 0;
                this.videoFps_ = 0;
                this.sampleFps_ = 0;
                return this;
            }

            public Descriptor getDescriptorForType() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_descriptor;
            }

            public VideoInfo getDefaultInstanceForType() {
                return VideoInfo.getDefaultInstance();
            }

            public VideoInfo build() {
                VideoInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public VideoInfo buildPartial() {
                VideoInfo result = new VideoInfo(this);
                result.totalFrameCount_ = this.totalFrameCount_;
                result.videoFps_ = this.videoFps_;
                result.sampleFps_ = this.sampleFps_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof VideoInfo) {
                    return mergeFrom((VideoInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(VideoInfo other) {
                if (other == VideoInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.getTotalFrameCount() != 0) {
                    setTotalFrameCount(other.getTotalFrameCount());
                }
                if (other.getVideoFps() != 0) {
                    setVideoFps(other.getVideoFps());
                }
                if (other.getSampleFps() != 0) {
                    setSampleFps(other.getSampleFps());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                VideoInfo parsedMessage = null;
                try {
                    parsedMessage = VideoInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VideoInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getTotalFrameCount() {
                return this.totalFrameCount_;
            }

            public Builder setTotalFrameCount(int value) {
                this.totalFrameCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearTotalFrameCount() {
                this.totalFrameCount_ = 0;
                onChanged();
                return this;
            }

            public int getVideoFps() {
                return this.videoFps_;
            }

            public Builder setVideoFps(int value) {
                this.videoFps_ = value;
                onChanged();
                return this;
            }

            public Builder clearVideoFps() {
                this.videoFps_ = 0;
                onChanged();
                return this;
            }

            public int getSampleFps() {
                return this.sampleFps_;
            }

            public Builder setSampleFps(int value) {
                this.sampleFps_ = value;
                onChanged();
                return this;
            }

            public Builder clearSampleFps() {
                this.sampleFps_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static VideoInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<VideoInfo> parser() {
            return PARSER;
        }

        public Parser<VideoInfo> getParserForType() {
            return PARSER;
        }

        public VideoInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class ApeiResultMap extends GeneratedMessageV3 implements ApeiResultMapOrBuilder {
        public static final int ENTRIES_FIELD_NUMBER = 1;
        private static final ApeiResultMap DEFAULT_INSTANCE = new ApeiResultMap();
        private static final Parser<ApeiResultMap> PARSER = new AbstractParser<ApeiResultMap>() {
            public ApeiResultMap parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApeiResultMap(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        public static final int VERSION_FIELD_NUMBER = 2;
        private int bitField0_;
        private List<ApeiResultEntry> entries_;
        private byte memoizedIsInitialized = -1;
        private int version_;

        private ApeiResultMap(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ApeiResultMap() {
            this.entries_ = Collections.emptyList();
            this.version_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApeiResultMap(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            if ((mutable_bitField0_ & 1) != 1) {
                                this.entries_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }
                            this.entries_.add((ApeiResultEntry) input.readMessage(ApeiResultEntry.parser(), extensionRegistry));
                        } else if (tag == 16) {
                            this.version_ = input.readInt32();
                        } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 1) == 1) {
                        this.entries_ = Collections.unmodifiableList(this.entries_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 1) == 1) {
                this.entries_ = Collections.unmodifiableList(this.entries_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiResultMap.class, Builder.class);
        }

        public List<ApeiResultEntry> getEntriesList() {
            return this.entries_;
        }

        public List<? extends ApeiResultEntryOrBuilder> getEntriesOrBuilderList() {
            return this.entries_;
        }

        public int getEntriesCount() {
            return this.entries_.size();
        }

        public ApeiResultEntry getEntries(int index) {
            return this.entries_.get(index);
        }

        public ApeiResultEntryOrBuilder getEntriesOrBuilder(int index) {
            return this.entries_.get(index);
        }

        public int getVersion() {
            return this.version_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.entries_.size(); i++) {
                output.writeMessage(1, this.entries_.get(i));
            }
            int i2 = this.version_;
            if (i2 != 0) {
                output.writeInt32(2, i2);
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            for (int i = 0; i < this.entries_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(1, this.entries_.get(i));
            }
            int i2 = this.version_;
            if (i2 != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, i2);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApeiResultMap)) {
                return super.equals(obj);
            }
            ApeiResultMap other = (ApeiResultMap) obj;
            if (getEntriesList().equals(other.getEntriesList()) && getVersion() == other.getVersion() && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (getEntriesCount() > 0) {
                hash = (((hash * 37) + 1) * 53) + getEntriesList().hashCode();
            }
            int hash2 = (((((hash * 37) + 2) * 53) + getVersion()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static ApeiResultMap parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultMap parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultMap parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultMap parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultMap parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultMap parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultMap parseFrom(InputStream input) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiResultMap parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiResultMap parseDelimitedFrom(InputStream input) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ApeiResultMap parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiResultMap parseFrom(CodedInputStream input) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiResultMap parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultMap) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApeiResultMap prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ApeiResultMapOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> entriesBuilder_;
            private List<ApeiResultEntry> entries_ = Collections.emptyList();
            private int version_;

            public static final Descriptor getDescriptor() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiResultMap.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ApeiResultMap.alwaysUseFieldBuilders) {
                    getEntriesFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.entries_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                this.version_ = 0;
                return this;
            }

            public Descriptor getDescriptorForType() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_descriptor;
            }

            public ApeiResultMap getDefaultInstanceForType() {
                return ApeiResultMap.getDefaultInstance();
            }

            public ApeiResultMap build() {
                ApeiResultMap result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ApeiResultMap buildPartial() {
                ApeiResultMap result = new ApeiResultMap(this);
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.entries_ = Collections.unmodifiableList(this.entries_);
                        this.bitField0_ &= -2;
                    }
                    result.entries_ = this.entries_;
                } else {
                    result.entries_ = repeatedFieldBuilderV3.build();
                }
                result.version_ = this.version_;
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ApeiResultMap) {
                    return mergeFrom((ApeiResultMap) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ApeiResultMap other) {
                if (other == ApeiResultMap.getDefaultInstance()) {
                    return this;
                }
                if (this.entriesBuilder_ == null) {
                    if (!other.entries_.isEmpty()) {
                        if (this.entries_.isEmpty()) {
                            this.entries_ = other.entries_;
                            this.bitField0_ &= -2;
                        } else {
                            ensureEntriesIsMutable();
                            this.entries_.addAll(other.entries_);
                        }
                        onChanged();
                    }
                } else if (!other.entries_.isEmpty()) {
                    if (this.entriesBuilder_.isEmpty()) {
                        this.entriesBuilder_.dispose();
                        this.entriesBuilder_ = null;
                        this.entries_ = other.entries_;
                        this.bitField0_ &= -2;
                        this.entriesBuilder_ = ApeiResultMap.alwaysUseFieldBuilders ? getEntriesFieldBuilder() : null;
                    } else {
                        this.entriesBuilder_.addAllMessages(other.entries_);
                    }
                }
                if (other.getVersion() != 0) {
                    setVersion(other.getVersion());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApeiResultMap parsedMessage = null;
                try {
                    parsedMessage = ApeiResultMap.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApeiResultMap) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private void ensureEntriesIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.entries_ = new ArrayList(this.entries_);
                    this.bitField0_ |= 1;
                }
            }

            public List<ApeiResultEntry> getEntriesList() {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.entries_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            public int getEntriesCount() {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.entries_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            public ApeiResultEntry getEntries(int index) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.entries_.get(index);
                }
                return (ApeiResultEntry) repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setEntries(int index, ApeiResultEntry value) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureEntriesIsMutable();
                    this.entries_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setEntries(int index, ApeiResultEntry.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureEntriesIsMutable();
                    this.entries_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addEntries(ApeiResultEntry value) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureEntriesIsMutable();
                    this.entries_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addEntries(int index, ApeiResultEntry value) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureEntriesIsMutable();
                    this.entries_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addEntries(ApeiResultEntry.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureEntriesIsMutable();
                    this.entries_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addEntries(int index, ApeiResultEntry.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureEntriesIsMutable();
                    this.entries_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllEntries(Iterable<? extends ApeiResultEntry> values) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureEntriesIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.entries_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearEntries() {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.entries_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeEntries(int index) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureEntriesIsMutable();
                    this.entries_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public ApeiResultEntry.Builder getEntriesBuilder(int index) {
                return (ApeiResultEntry.Builder) getEntriesFieldBuilder().getBuilder(index);
            }

            public ApeiResultEntryOrBuilder getEntriesOrBuilder(int index) {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.entries_.get(index);
                }
                return (ApeiResultEntryOrBuilder) repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            public List<? extends ApeiResultEntryOrBuilder> getEntriesOrBuilderList() {
                RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> repeatedFieldBuilderV3 = this.entriesBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.entries_);
            }

            public ApeiResultEntry.Builder addEntriesBuilder() {
                return (ApeiResultEntry.Builder) getEntriesFieldBuilder().addBuilder(ApeiResultEntry.getDefaultInstance());
            }

            public ApeiResultEntry.Builder addEntriesBuilder(int index) {
                return (ApeiResultEntry.Builder) getEntriesFieldBuilder().addBuilder(index, ApeiResultEntry.getDefaultInstance());
            }

            public List<ApeiResultEntry.Builder> getEntriesBuilderList() {
                return getEntriesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ApeiResultEntry, ApeiResultEntry.Builder, ApeiResultEntryOrBuilder> getEntriesFieldBuilder() {
                if (this.entriesBuilder_ == null) {
                    this.entriesBuilder_ = new RepeatedFieldBuilderV3<>(this.entries_, (this.bitField0_ & 1) == 1, getParentForChildren(), isClean());
                    this.entries_ = null;
                }
                return this.entriesBuilder_;
            }

            public int getVersion() {
                return this.version_;
            }

            public Builder setVersion(int value) {
                this.version_ = value;
                onChanged();
                return this;
            }

            public Builder clearVersion() {
                this.version_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static ApeiResultMap getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ApeiResultMap> parser() {
            return PARSER;
        }

        public Parser<ApeiResultMap> getParserForType() {
            return PARSER;
        }

        public ApeiResultMap getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class ApeiResultEntry extends GeneratedMessageV3 implements ApeiResultEntryOrBuilder {
        public static final int KEY_FIELD_NUMBER = 1;
        public static final int VALUE_FIELD_NUMBER = 2;
        private static final ApeiResultEntry DEFAULT_INSTANCE = new ApeiResultEntry();
        private static final Parser<ApeiResultEntry> PARSER = new AbstractParser<ApeiResultEntry>() {
            public ApeiResultEntry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApeiResultEntry(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int key_;
        private byte memoizedIsInitialized = -1;
        private List<ApeiModelResult> value_;

        private ApeiResultEntry(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private ApeiResultEntry() {
            this.key_ = 0;
            this.value_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApeiResultEntry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            extensionRegistry.getClass();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutable_bitField0_ = 0;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.key_ = input.readInt32();
                        } else if (tag == 18) {
                            if ((mutable_bitField0_ & 2) != 2) {
                                this.value_ = new ArrayList();
                                mutable_bitField0_ |= 2;
                            }
                            this.value_.add((ApeiModelResult) input.readMessage(ApeiModelResult.parser(), extensionRegistry));
                        } else if (!parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.value_ = Collections.unmodifiableList(this.value_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 2) == 2) {
                this.value_ = Collections.unmodifiableList(this.value_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptor getDescriptor() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiResultEntry.class, Builder.class);
        }

        public int getKey() {
            return this.key_;
        }

        public List<ApeiModelResult> getValueList() {
            return this.value_;
        }

        public List<? extends ApeiModelResultOrBuilder> getValueOrBuilderList() {
            return this.value_;
        }

        public int getValueCount() {
            return this.value_.size();
        }

        public ApeiModelResult getValue(int index) {
            return this.value_.get(index);
        }

        public ApeiModelResultOrBuilder getValueOrBuilder(int index) {
            return this.value_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            int i = this.key_;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            for (int i2 = 0; i2 < this.value_.size(); i2++) {
                output.writeMessage(2, this.value_.get(i2));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            int i = this.key_;
            if (i != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
            }
            for (int i2 = 0; i2 < this.value_.size(); i2++) {
                size2 += CodedOutputStream.computeMessageSize(2, this.value_.get(i2));
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ApeiResultEntry)) {
                return super.equals(obj);
            }
            ApeiResultEntry other = (ApeiResultEntry) obj;
            if (getKey() == other.getKey() && getValueList().equals(other.getValueList()) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getKey();
            if (getValueCount() > 0) {
                hash = (((hash * 37) + 2) * 53) + getValueList().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static ApeiResultEntry parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultEntry parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultEntry parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultEntry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultEntry parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApeiResultEntry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApeiResultEntry parseFrom(InputStream input) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiResultEntry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiResultEntry parseDelimitedFrom(InputStream input) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ApeiResultEntry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ApeiResultEntry parseFrom(CodedInputStream input) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ApeiResultEntry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ApeiResultEntry) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ApeiResultEntry prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ApeiResultEntryOrBuilder {
            private int bitField0_;
            private int key_;
            private RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> valueBuilder_;
            private List<ApeiModelResult> value_ = Collections.emptyList();

            public static final Descriptor getDescriptor() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_fieldAccessorTable.ensureFieldAccessorsInitialized(ApeiResultEntry.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ApeiResultEntry.alwaysUseFieldBuilders) {
                    getValueFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.key_ = 0;
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.value_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Descriptor getDescriptorForType() {
                return ApeiModelResultOuterClass.internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_descriptor;
            }

            public ApeiResultEntry getDefaultInstanceForType() {
                return ApeiResultEntry.getDefaultInstance();
            }

            public ApeiResultEntry build() {
                ApeiResultEntry result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ApeiResultEntry buildPartial() {
                ApeiResultEntry result = new ApeiResultEntry(this);
                result.key_ = this.key_;
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.value_ = Collections.unmodifiableList(this.value_);
                        this.bitField0_ &= -3;
                    }
                    result.value_ = this.value_;
                } else {
                    result.value_ = repeatedFieldBuilderV3.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ApeiResultEntry) {
                    return mergeFrom((ApeiResultEntry) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ApeiResultEntry other) {
                if (other == ApeiResultEntry.getDefaultInstance()) {
                    return this;
                }
                if (other.getKey() != 0) {
                    setKey(other.getKey());
                }
                if (this.valueBuilder_ == null) {
                    if (!other.value_.isEmpty()) {
                        if (this.value_.isEmpty()) {
                            this.value_ = other.value_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureValueIsMutable();
                            this.value_.addAll(other.value_);
                        }
                        onChanged();
                    }
                } else if (!other.value_.isEmpty()) {
                    if (this.valueBuilder_.isEmpty()) {
                        this.valueBuilder_.dispose();
                        this.valueBuilder_ = null;
                        this.value_ = other.value_;
                        this.bitField0_ &= -3;
                        this.valueBuilder_ = ApeiResultEntry.alwaysUseFieldBuilders ? getValueFieldBuilder() : null;
                    } else {
                        this.valueBuilder_.addAllMessages(other.value_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApeiResultEntry parsedMessage = null;
                try {
                    parsedMessage = ApeiResultEntry.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ApeiResultEntry) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int getKey() {
                return this.key_;
            }

            public Builder setKey(int value) {
                this.key_ = value;
                onChanged();
                return this;
            }

            public Builder clearKey() {
                this.key_ = 0;
                onChanged();
                return this;
            }

            private void ensureValueIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.value_ = new ArrayList(this.value_);
                    this.bitField0_ |= 2;
                }
            }

            public List<ApeiModelResult> getValueList() {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.value_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            public int getValueCount() {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.value_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            public ApeiModelResult getValue(int index) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.value_.get(index);
                }
                return (ApeiModelResult) repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setValue(int index, ApeiModelResult value) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureValueIsMutable();
                    this.value_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setValue(int index, ApeiModelResult.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureValueIsMutable();
                    this.value_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addValue(ApeiModelResult value) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureValueIsMutable();
                    this.value_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addValue(int index, ApeiModelResult value) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    value.getClass();
                    ensureValueIsMutable();
                    this.value_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addValue(ApeiModelResult.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureValueIsMutable();
                    this.value_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addValue(int index, ApeiModelResult.Builder builderForValue) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureValueIsMutable();
                    this.value_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllValue(Iterable<? extends ApeiModelResult> values) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureValueIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.value_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearValue() {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.value_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeValue(int index) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureValueIsMutable();
                    this.value_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public ApeiModelResult.Builder getValueBuilder(int index) {
                return (ApeiModelResult.Builder) getValueFieldBuilder().getBuilder(index);
            }

            public ApeiModelResultOrBuilder getValueOrBuilder(int index) {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.value_.get(index);
                }
                return (ApeiModelResultOrBuilder) repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            public List<? extends ApeiModelResultOrBuilder> getValueOrBuilderList() {
                RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> repeatedFieldBuilderV3 = this.valueBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.value_);
            }

            public ApeiModelResult.Builder addValueBuilder() {
                return (ApeiModelResult.Builder) getValueFieldBuilder().addBuilder(ApeiModelResult.getDefaultInstance());
            }

            public ApeiModelResult.Builder addValueBuilder(int index) {
                return (ApeiModelResult.Builder) getValueFieldBuilder().addBuilder(index, ApeiModelResult.getDefaultInstance());
            }

            public List<ApeiModelResult.Builder> getValueBuilderList() {
                return getValueFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ApeiModelResult, ApeiModelResult.Builder, ApeiModelResultOrBuilder> getValueFieldBuilder() {
                if (this.valueBuilder_ == null) {
                    this.valueBuilder_ = new RepeatedFieldBuilderV3<>(this.value_, (this.bitField0_ & 2) == 2, getParentForChildren(), isClean());
                    this.value_ = null;
                }
                return this.valueBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static ApeiResultEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ApeiResultEntry> parser() {
            return PARSER;
        }

        public Parser<ApeiResultEntry> getParserForType() {
            return PARSER;
        }

        public ApeiResultEntry getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface ApeiResultEntryOrBuilder extends MessageOrBuilder {
        int getKey();

        ApeiModelResult getValue(int i);

        int getValueCount();

        List<ApeiModelResult> getValueList();

        ApeiModelResultOrBuilder getValueOrBuilder(int i);

        List<? extends ApeiModelResultOrBuilder> getValueOrBuilderList();
    }

    public interface ApeiResultMapOrBuilder extends MessageOrBuilder {
        ApeiResultEntry getEntries(int i);

        int getEntriesCount();

        List<ApeiResultEntry> getEntriesList();

        ApeiResultEntryOrBuilder getEntriesOrBuilder(int i);

        List<? extends ApeiResultEntryOrBuilder> getEntriesOrBuilderList();

        int getVersion();
    }

    public interface VideoInfoOrBuilder extends MessageOrBuilder {
        int getSampleFps();

        int getTotalFrameCount();

        int getVideoFps();
    }

    private ApeiModelResultOuterClass() {
    }

    static {
        String[] descriptorData = {"\n\u0015ApeiModelResult.proto\u0012\"com.arashivision.arvbmg.apei.proto\"d\n\u000fApeiModelResult\u0012\u000e\n\u0006labels\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006scores\u0018\u0002 \u0001(\u0001\u0012\u0013\n\u000bview_scores\u0018\u0003 \u0001(\u0001\u0012\r\n\u0005attrs\u0018\u0004 \u0003(\u0001\u0012\r\n\u0005sfovs\u0018\u0005 \u0003(\u0001\"\u009c\u0001\n\u0012ApeiFrontEndResult\u0012@\n\tvideoInfo\u0018\u0001 \u0001(\u000b2-.com.arashivision.arvbmg.apei.proto.VideoInfo\u0012D\n\tresultMap\u0018\u0002 \u0001(\u000b21.com.arashivision.arvbmg.apei.proto.ApeiResultMap\"I\n\tVideoInfo\u0012\u0017\n\u000ftotalFrameCount\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bvideoFps\u0018\u0002 \u0001(\u0005\u0012\u0011\n\tsampleFps\u0018\u0003 \u0001(\u0005\"f\n\rApeiResultMap\u0012D\n\u0007entries\u0018\u0001 \u0003(\u000b23.com.arashivision.arvbmg.apei.proto.ApeiResultEntry\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u0005\"b\n\u000fApeiResultEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012B\n\u0005value\u0018\u0002 \u0003(\u000b23.com.arashivision.arvbmg.apei.proto.ApeiModelResultB\b\u00a2\u0002\u0005INSPBb\u0006proto3"};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                ApeiModelResultOuterClass.descriptor = root;
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
        Descriptor descriptor2 = getDescriptor().getMessageTypes().get(0);
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_descriptor = descriptor2;
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiModelResult_fieldAccessorTable = new FieldAccessorTable(descriptor2, new String[]{"Labels", "Scores", "ViewScores", "Attrs", "Sfovs"});
        Descriptor descriptor3 = getDescriptor().getMessageTypes().get(1);
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_descriptor = descriptor3;
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiFrontEndResult_fieldAccessorTable = new FieldAccessorTable(descriptor3, new String[]{"VideoInfo", "ResultMap"});
        Descriptor descriptor4 = getDescriptor().getMessageTypes().get(2);
        internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_descriptor = descriptor4;
        internal_static_com_melsatra_arvbmg_apei_proto_VideoInfo_fieldAccessorTable = new FieldAccessorTable(descriptor4, new String[]{"TotalFrameCount", "VideoFps", "SampleFps"});
        Descriptor descriptor5 = getDescriptor().getMessageTypes().get(3);
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_descriptor = descriptor5;
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultMap_fieldAccessorTable = new FieldAccessorTable(descriptor5, new String[]{"Entries", "Version"});
        Descriptor descriptor6 = getDescriptor().getMessageTypes().get(4);
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_descriptor = descriptor6;
        internal_static_com_melsatra_arvbmg_apei_proto_ApeiResultEntry_fieldAccessorTable = new FieldAccessorTable(descriptor6, new String[]{"Key", "Value"});
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface ApeiModelResultOrBuilder extends MessageOrBuilder {
        double getAttrs(int i);

        int getAttrsCount();

        List<Double> getAttrsList();

        int getLabels();

        double getScores();

        double getSfovs(int i);

        int getSfovsCount();

        List<Double> getSfovsList();

        double getViewScores();
    }

    public interface ApeiFrontEndResultOrBuilder extends MessageOrBuilder {
        ApeiResultMap getResultMap();

        ApeiResultMapOrBuilder getResultMapOrBuilder();

        VideoInfo getVideoInfo();

        VideoInfoOrBuilder getVideoInfoOrBuilder();

        boolean hasResultMap();

        boolean hasVideoInfo();
    }
}
