// Stand-in for the GL font helper class raft.glfont.android.Rectangle: a width and height in pixels.
package raft.glfont.android;

public class Rectangle {

    public int width, height;

    public Rectangle() {
    }
}
