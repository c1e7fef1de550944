// One direction of a 9-tap Gaussian blur; u_step is one texel along that direction.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform vec2 u_step;
varying vec2 v_texCoords;

void main() {
	vec4 sum = texture2D(u_texture, v_texCoords) * 0.2270270;
	sum += (texture2D(u_texture, v_texCoords + u_step) + texture2D(u_texture, v_texCoords - u_step)) * 0.1945946;
	sum += (texture2D(u_texture, v_texCoords + 2.0 * u_step) + texture2D(u_texture, v_texCoords - 2.0 * u_step)) * 0.1216216;
	sum += (texture2D(u_texture, v_texCoords + 3.0 * u_step) + texture2D(u_texture, v_texCoords - 3.0 * u_step)) * 0.0540540;
	sum += (texture2D(u_texture, v_texCoords + 4.0 * u_step) + texture2D(u_texture, v_texCoords - 4.0 * u_step)) * 0.0162162;
	gl_FragColor = sum;
}
