precision mediump float;

uniform sampler2D textureUnit0;

varying vec2 texCoord;

void main() {
    gl_FragColor = texture2D(textureUnit0, texCoord);
}
