/*
 * Returns a new Type that starts as a copy of typeOne and has typeTwo merged over it by protobuf
 * merge rules.
 */
package util.protobuf;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class ProtoBufTypeMerger {

    public static ProtoBuf.Type mergeTypes(ProtoBuf.Type typeOne, ProtoBuf.Type typeTwo) {
        ProtoBuf.Type.Builder newBuilder = ProtoBuf.Type.newBuilder(typeOne);
        newBuilder.mergeFrom(typeTwo);
        return newBuilder.build();
    }
}
