// Adds the blurred bright parts onto the frame.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform sampler2D u_bloom;
uniform float u_bloomIntensity;
varying vec2 v_texCoords;

void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	gl_FragColor = vec4(c.rgb + texture2D(u_bloom, v_texCoords).rgb * u_bloomIntensity, c.a);
}
