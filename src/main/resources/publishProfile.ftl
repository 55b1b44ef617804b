<?xml version="1.0" encoding="UTF-8"?>
<#-- Written by ProfileIO: the publish profile that publish.ftl imports and SWFParser reads. -->
<#macro flag value><#if value>1<#else>0</#if></#macro>
<flash_profile version="1.0" name="Default" current="true">
	<PublishFormatProperties enabled="true">
		<flash><@flag profile.swf??/></flash>
		<projectorWin><@flag profile.projectorWin??/></projectorWin>
		<projectorMac><@flag profile.projectorMac??/></projectorMac>
		<gif><@flag profile.gif??/></gif>
		<jpeg><@flag profile.jpeg??/></jpeg>
		<png><@flag profile.png??/></png>
<#if (profile.swf.file)??>
		<flashFileName>${profile.swf.file.path?xml}</flashFileName>
</#if>
<#if (profile.png.name)??>
		<pngFileName>${profile.png.name?xml}</pngFileName>
</#if>
	</PublishFormatProperties>
<#if profile.swf??>
<#assign swf = profile.swf>
	<PublishFlashProperties enabled="true">
<#if swf.version??>
		<Version>${swf.version.version?c}</Version>
<#if swf.version.externalPlayer??>
		<ExternalPlayer>${swf.version.externalPlayer?string?xml}</ExternalPlayer>
</#if>
</#if>
<#if swf.actionscriptVersion??>
		<ActionScriptVersion>${swf.actionscriptVersion.version?c}</ActionScriptVersion>
</#if>
		<PackageExportFrame>${swf.exportFrame?c}</PackageExportFrame>
		<TopDown><@flag swf.topDown/></TopDown>
		<Report><@flag swf.generateReport/></Report>
		<Protect><@flag swf.protectFromImport/></Protect>
		<OmitTraceActions><@flag swf.omitTraceActions/></OmitTraceActions>
		<Quality>${swf.jpegQuality?c}</Quality>
		<DebuggingPermitted><@flag swf.permitDebugging/></DebuggingPermitted>
<#if swf.password??>
		<DebuggingPassword>${swf.password?xml}</DebuggingPassword>
</#if>
		<OverrideSounds><@flag swf.overrideSounds/></OverrideSounds>
<#if swf.documentClass??>
		<DocumentClass>${swf.documentClass?xml}</DocumentClass>
</#if>
	</PublishFlashProperties>
</#if>
</flash_profile>
