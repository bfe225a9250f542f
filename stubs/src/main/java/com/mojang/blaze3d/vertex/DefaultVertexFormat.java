// Stand-in for Minecraft's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}

    /**
     * An empty format here; Minecraft's holds vertex elements.
     */
    public static final VertexFormat f_85815_ = new VertexFormat();
}
