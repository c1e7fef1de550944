// Passes a full-screen quad through: positions are already in clip space.
attribute vec4 a_position;
attribute vec2 a_texCoord0;
varying vec2 v_texCoords;

void main() {
	v_texCoords = a_texCoord0;
	gl_Position = a_position;
}
