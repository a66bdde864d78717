// Stand-in for the jPCT-AE engine class com.threed.jpct.Loader: reads text files and binary 3DS meshes for real.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Loader {

    private Loader() {
    }

    public static String loadTextFile(InputStream in) {
        return new String(readAll(in), StandardCharsets.UTF_8);
    }

    /** One Object3D per named object with a triangle mesh, vertices multiplied by scale. */
    public static Object3D[] load3DS(InputStream in, float scale) {
        ByteBuffer buf = ByteBuffer.wrap(readAll(in)).order(ByteOrder.LITTLE_ENDIAN);
        List<Object3D> result = new ArrayList<>();
        readChunks(buf, 0, buf.limit(), scale, new MeshData(), result);
        if (result.isEmpty()) {
            throw new IllegalArgumentException("No mesh found in the 3DS data");
        }
        return result.toArray(new Object3D[0]);
    }

    private static final class MeshData {
        float[] vertices = new float[0];
        int[] faces = new int[0];
        float[] uvs;
    }

    private static void readChunks(ByteBuffer buf, int start, int end, float scale, MeshData mesh, List<Object3D> out) {
        int pos = start;
        while (pos + 6 <= end) {
            int id = buf.getShort(pos) & 0xFFFF;
            int len = buf.getInt(pos + 2);
            int chunkEnd = pos + len;
            if (len < 6 || chunkEnd > end) {
                break;
            }
            int data = pos + 6;
            switch (id) {
                case 0x4D4D: // main
                case 0x3D3D: // editor
                case 0x4100: // triangle mesh
                    readChunks(buf, data, chunkEnd, scale, mesh, out);
                    break;
                case 0x4000: { // named object
                    while (data < chunkEnd && buf.get(data) != 0) {
                        data++;
                    }
                    MeshData object = new MeshData();
                    readChunks(buf, data + 1, chunkEnd, scale, object, out);
                    if (object.faces.length > 0) {
                        out.add(toObject(object));
                    }
                    break;
                }
                case 0x4110: { // vertex list
                    int n = buf.getShort(data) & 0xFFFF;
                    mesh.vertices = new float[n * 3];
                    for (int i = 0; i < n * 3; i++) {
                        mesh.vertices[i] = buf.getFloat(data + 2 + i * 4) * scale;
                    }
                    break;
                }
                case 0x4120: { // face list: a, b, c, flags per face; sub-chunks after it are skipped
                    int n = buf.getShort(data) & 0xFFFF;
                    mesh.faces = new int[n * 3];
                    for (int f = 0; f < n; f++) {
                        for (int c = 0; c < 3; c++) {
                            mesh.faces[f * 3 + c] = buf.getShort(data + 2 + f * 8 + c * 2) & 0xFFFF;
                        }
                    }
                    break;
                }
                case 0x4140: { // uv list
                    int n = buf.getShort(data) & 0xFFFF;
                    mesh.uvs = new float[n * 2];
                    for (int i = 0; i < n * 2; i++) {
                        mesh.uvs[i] = buf.getFloat(data + 2 + i * 4);
                    }
                    break;
                }
                // Every other chunk, materials and face-material lists included, is skipped here,
                // whereas jPCT also reads a 3DS file's materials and assigns them to the faces.
                default:
                    break;
            }
            pos = chunkEnd;
        }
    }

    private static Object3D toObject(MeshData m) {
        int vertexCount = m.vertices.length / 3;
        float[] uvs = m.uvs != null && m.uvs.length >= vertexCount * 2 ? m.uvs : new float[vertexCount * 2];
        return new Object3D(m.vertices, uvs, m.faces, 0);
    }

    private static byte[] readAll(InputStream in) {
        try (InputStream is = in) {
            return is.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
